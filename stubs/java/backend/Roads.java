package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's road methods. crossings.json holds the crossings with a camera: the
 * road they are on (roadcode), address, position, the state of the traffic there (detail) and
 * the camera's picture (imgStr, a small PNG in Base64).
 */
class Roads {
	static void register(final BackendServer server) {
		final Store store = server.store;
		// the crossings of a road (sectionId: its road code), or of every road when it is empty
		server.on("nw", call -> {
			String road = call.params.optString("sectionId");
			JSONArray table = store.table("crossings");
			JSONArray crossings = new JSONArray();
			for (int i = 0; i < table.length(); i++) {
				JSONObject crossing = table.getJSONObject(i);
				if (road.isEmpty() || road.equals(crossing.optString("roadcode"))) {
					crossings.put(crossing);
				}
			}
			return BackendServer.ok().put("crossings", crossings);
		});
	}
}
