package backend;

import org.json.JSONObject;

/**
 * The backend stand-in's admin method: the intersections with their states (intersections.json),
 * for a logged-in user; any other session has expired (code 11).
 */
class Admin {
	static void register(final BackendServer server) {
		server.on("me", call -> {
			if (call.user == null) {
				return BackendServer.fail(11, "登录已过期");
			}
			synchronized (server.store) {
				return BackendServer.ok().put("intersections", server.store.table("intersections"));
			}
		});
	}
}
