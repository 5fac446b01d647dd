package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's online plate-number selection (ve): a form is checked and stored as an
 * application with the user of the session and a serial number; a call without a form (the
 * screen opening) answers the user's latest application, if any.
 */
class SelectNumber {
	private static final String[] FIELDS = { "name", "paperNumber", "carCode", "plateNumber", "phone", "address" };

	static void register(final BackendServer server) {
		server.on("ve", call -> {
			String userId = call.user == null ? null : call.user.optString("userId");
			synchronized (server.store) {
				JSONArray applications = server.store.table("select_numbers");
				if (!call.params.has("name")) {
					JSONObject answer = BackendServer.ok();
					for (int i = 0; userId != null && i < applications.length(); i++) {
						JSONObject row = applications.getJSONObject(i);
						if (userId.equals(row.optString("userId")))
							answer.put("application", new JSONObject().put("name", row.getString("name"))
									.put("plateNumber", row.getString("plateNumber")));
					}
					return answer;
				}
				JSONObject application = new JSONObject().put("serial", applications.length() + 1)
						.put("type", call.params.optString("type")).put("time", System.currentTimeMillis());
				for (String field : FIELDS) {
					if (call.params.optString(field).trim().isEmpty())
						return BackendServer.fail(2, "请填写完整的选号信息");
					application.put(field, call.params.getString(field).trim());
				}
				if (userId != null)
					application.put("userId", userId);
				applications.put(application);
				return BackendServer.ok().put("message", "选号申请已提交，受理号 " + application.getInt("serial"));
			}
		});
	}
}
