package backend;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's web pages: a page that shows which page was asked for (page=.. of
 * page.do, method=.. of ui3.do), the user the request names (by userId or session
 * token), the search keys that user saved, and the parameters it got.
 */
class Pages {
	static void register(final BackendServer server) {
		// a search or menu key the life page saves for the user
		server.on("saveSearchKey", call -> {
			if (server.store.find("users", "userId", call.params.optString("userid")) == null) {
				return BackendServer.fail(1, "用户不存在");
			}
			JSONObject key = new JSONObject().put("userId", call.params.optString("userid")).put("menuId", call.params.optString("menuid"));
			synchronized (server.store) {
				server.store.table("searchKeys").put(key);
			}
			return BackendServer.ok();
		});
	}

	/** Whether the path is one of the server's pages */
	static boolean isPage(String path) {
		return path.endsWith("page.do") || path.endsWith("ui3.do");
	}

	static String page(BackendServer server, Map<String, String> form) throws Exception {
		String name = form.containsKey("page") ? form.get("page") : form.get("method");
		JSONObject user = form.containsKey("userId") ? server.store.find("users", "userId", form.get("userId"))
				: server.store.userOfToken(form.get("token"));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>")
				.append(name).append("</title></head><body><h1>").append(name).append("</h1><p>")
				.append(user == null ? "游客" : user.optString("name")).append("</p><ul>");
		for (Map.Entry<String, String> e : new TreeMap<String, String>(form).entrySet()) {
			html.append("<li>").append(e.getKey()).append(" = ").append(e.getValue()).append("</li>");
		}
		html.append("</ul>");
		JSONArray keys = server.store.table("searchKeys");
		for (int i = 0; user != null && i < keys.length(); i++) {
			if (keys.getJSONObject(i).optString("userId").equals(user.optString("userId"))) {
				html.append("<p>搜索 ").append(keys.getJSONObject(i).optString("menuId")).append("</p>");
			}
		}
		if ("highRoad".equals(name)) {
			// the tab screen's picture/list buttons call switchType(..)
			html.append("<p id=\"type\">image</p><script>function switchType(t){document.getElementById('type').innerHTML=t;}</script>");
		}
		return html.append("</body></html>").toString();
	}
}
