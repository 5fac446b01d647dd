package backend;

import com.evvirio.mph.util.CipherHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend server (which can't be had): a small HTTP server on the
 * loopback, at the address of the "host" setting, holding its data in memory (Store).
 *
 * A call is a POST of the form fields "method", "params" (JSON, encrypted with the "cr" key
 * when "encrypt" is 1) and "session" (the encrypted session token, or the guest's). A plain
 * form with the method in the query (?method=..) is a call too. The answer is the action's JSON,
 * URL-encoded, then encrypted with the "vr" key unless "encrypt" is 0. A GET of page.do answers
 * a page made from the request (Pages); webPage.do is the sign-in page (Points).
 */
public class BackendServer {
	private static BackendServer running;

	public final Store store = new Store();
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private HttpServer server;

	/** One method of the server */
	public interface Action {
		JSONObject run(Call call) throws Exception;
	}

	/** What one call carries */
	public static class Call {
		public JSONObject params;
		/** The session token the app sent, and its user (null for a guest or an unknown token) */
		public String token;
		public JSONObject user;
	}

	/** The server, started once for the process */
	public static synchronized BackendServer start() throws Exception {
		if (running == null) {
			running = new BackendServer();
			URI host = URI.create(StringTable.get("host"));
			running.server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
			running.server.createContext("/", running::handle);
			running.server.start();
		}
		return running;
	}

	private BackendServer() throws Exception {
		Accounts.register(this);
		SelectNumber.register(this);
		Admin.register(this);
		Cars.register(this);
		Roads.register(this);
		Records.register(this);
		Push.register(this);
		Register.register(this);
		Pages.register(this);
		Points.register(this);
	}

	/** Makes an action answer the method that the setting names (or the method itself) */
	void on(String method, Action action) {
		String name = StringTable.get(method);
		actions.put(name != null ? name : method, action);
	}

	private void handle(HttpExchange exchange) {
		try {
			Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
			form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
			String path = exchange.getRequestURI().getPath();
			if (path.endsWith("download.do")) {
				Register.download(exchange, this, form);
				return;
			}
			if (path.endsWith("webPage.do")) {
				reply(exchange, 200, "text/html; charset=UTF-8", Points.page(this, form));
				return;
			}
			if (Pages.isPage(path)) {
				reply(exchange, 200, "text/html; charset=UTF-8", Pages.page(this, form));
				return;
			}
			Action action = actions.get(form.get("method"));
			if (action == null) {
				reply(exchange, 404, "text/plain", "no method " + form.get("method"));
				return;
			}
			boolean encrypted = !"0".equals(form.get("encrypt"));
			CipherHelper cipher = CipherHelper.getInstance();
			Call call = new Call();
			String params = form.get("params");
			if (params == null) {
				call.params = new JSONObject(form);
			} else {
				call.params = new JSONObject("1".equals(form.get("encrypt")) ? cipher.decrypt(StringTable.get("cr"), params) : params);
			}
			String session = form.get(StringTable.get("sq"));
			call.token = session == null ? null : cipher.decrypt(StringTable.get("cr"), session);
			call.user = store.userOfToken(call.token);
			String answer = URLEncoder.encode(action.run(call).toString(), "UTF-8");
			reply(exchange, 200, "text/plain; charset=UTF-8", encrypted ? cipher.encrypt(StringTable.get("vr"), answer) : answer);
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	static Map<String, String> parseForm(String text) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		if (text != null && text.length() > 0) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, int status, String type, String body) {
		try {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** An answer with result 0 */
	static JSONObject ok() throws Exception {
		return new JSONObject().put("result", 0).put("errorCode", 0);
	}

	/** An answer with result 1, an error code and its message */
	static JSONObject fail(int errorCode, String message) throws Exception {
		return new JSONObject().put("result", 1).put("errorCode", errorCode).put("message", message);
	}
}
