package backend;

import org.json.JSONObject;

/**
 * The backend stand-in's operation records (sendRecord of every screen): each record is kept
 * with the device, the user of the session (if any) and its time.
 */
class Records {
	static void register(final BackendServer server) {
		server.on("rr", call -> {
			JSONObject record = new JSONObject().put("type", call.params.optString("type"))
					.put("deviceId", call.params.optString("deviceId")).put("time", System.currentTimeMillis());
			if (call.user != null) {
				record.put("userId", call.user.optString("userId"));
			}
			synchronized (server.store) {
				server.store.table("records").put(record);
			}
			return BackendServer.ok();
		});
	}
}
