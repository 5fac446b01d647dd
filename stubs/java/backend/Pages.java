package backend;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The backend stand-in's web pages: a page that shows which page was asked for, the user the
 * request names (by userId or session token) and the parameters it got.
 */
class Pages {
	static String page(BackendServer server, Map<String, String> form) throws Exception {
		JSONObject user = form.containsKey("userId") ? server.store.find("users", "userId", form.get("userId"))
				: server.store.userOfToken(form.get("token"));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>")
				.append(form.get("page")).append("</title></head><body><h1>").append(form.get("page")).append("</h1><p>")
				.append(user == null ? "游客" : user.optString("name")).append("</p><ul>");
		for (Map.Entry<String, String> e : new TreeMap<String, String>(form).entrySet()) {
			html.append("<li>").append(e.getKey()).append(" = ").append(e.getValue()).append("</li>");
		}
		return html.append("</ul></body></html>").toString();
	}
}
