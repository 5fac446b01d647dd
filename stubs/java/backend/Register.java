package backend;

import com.sun.net.httpserver.HttpExchange;

import common.config.text.StringTable;

import java.io.OutputStream;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's account upkeep: registering (a new user waits for the code check before
 * it may log in), sending a code to a phone (the stand-in's "SMS" is the codes table, and a line
 * on stdout), checking it, feedback stored under its user, the app's latest version and its
 * package file (download.do?file=NAME, made here, resumable with a Range header).
 */
class Register {
	static void register(final BackendServer server) {
		final Store store = server.store;
		// a new user, or new details of one not yet checked
		server.on("register", call -> {
			JSONObject params = call.params;
			String phone = params.optString("phone");
			if (phone.isEmpty() || params.optString("password").isEmpty()) {
				return BackendServer.fail(2, "手机号和密码不能为空");
			}
			synchronized (store) {
				JSONObject user = store.find("users", "phone", phone);
				if (user != null && user.optBoolean("checked", true)) {
					return BackendServer.fail(3, "该手机号已注册");
				}
				if (user == null) {
					user = new JSONObject().put("userId", nextUserId(store.table("users"))).put("phone", phone)
							.put("account", phone).put("userType", 0).put("cityCode", "0532").put("checked", false);
					store.table("users").put(user);
				}
				user.put("password", params.optString("password")).put("name", params.optString("name"))
						.put("nickName", params.optString("name")).put("idNumber", params.optString("idNumber"));
				store.table("photos").put(new JSONObject().put("userId", user.getString("userId"))
						.put("idPhoto", params.optString("idPhoto")).put("facePhoto", params.optString("facePhoto")));
			}
			return BackendServer.ok();
		});
		// a new code for a phone
		server.on("sendCode", call -> {
			String phone = call.params.optString("phone");
			if (store.find("users", "phone", phone) == null) {
				return BackendServer.fail(4, "该手机号未注册");
			}
			String code = String.format("%06d", new Random().nextInt(1000000));
			synchronized (store) {
				JSONObject row = store.find("codes", "phone", phone);
				if (row == null) {
					store.table("codes").put(row = new JSONObject().put("phone", phone));
				}
				row.put("code", code);
			}
			System.out.println("[sms] " + phone + ": 验证码 " + code);
			return BackendServer.ok();
		});
		// the code sent to the phone, typed by the user who registered it: the user may log in
		server.on("checkCode", call -> {
			JSONObject params = call.params;
			JSONObject user = store.find("users", "phone", params.optString("phone"));
			if (user == null || !user.optString("password").equals(params.optString("password"))) {
				return BackendServer.fail(1, "手机号或密码错误");
			}
			synchronized (store) {
				JSONObject row = store.find("codes", "phone", params.optString("phone"));
				if (row == null || !row.optString("code").equals(params.optString("code"))) {
					return BackendServer.fail(5, "验证码错误");
				}
				row.remove("code");
				user.put("checked", true);
			}
			return BackendServer.ok();
		});
		// feedback of the session's user
		server.on("ee", call -> {
			if (call.user == null) {
				return BackendServer.fail(11, "登录已过期");
			}
			synchronized (store) {
				store.table("feedback").put(new JSONObject().put("userId", call.user.getString("userId"))
						.put("account", call.params.optString("account")).put("message", call.params.optString("message"))
						.put("time", System.currentTimeMillis()));
			}
			return BackendServer.ok();
		});
		// the latest version (the last row of versions), and whether the app's is older
		server.on("versionInfo", call -> {
			JSONArray versions = store.table("versions");
			JSONObject latest = versions.getJSONObject(versions.length() - 1);
			return BackendServer.ok().put("update", !latest.getString("versionName").equals(call.params.optString("versionName")))
					.put("versionName", latest.getString("versionName")).put("content", latest.getString("content"))
					.put("url", StringTable.get("host") + "/mpc/download.do?file=" + latest.getString("file"));
		});
	}

	private static String nextUserId(JSONArray users) throws Exception {
		int max = 1000;
		for (int i = 0; i < users.length(); i++) {
			max = Math.max(max, Integer.parseInt(users.getJSONObject(i).getString("userId")));
		}
		return String.valueOf(max + 1);
	}

	/** A version's package file: "size" bytes made from its name, from the Range's first byte on */
	static void download(HttpExchange exchange, BackendServer server, Map<String, String> form) throws Exception {
		JSONObject version = server.store.find("versions", "file", String.valueOf(form.get("file")));
		if (version == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		int size = version.getInt("size");
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		if (from >= size) {
			exchange.sendResponseHeaders(416, -1);
			exchange.close();
			return;
		}
		byte[] bytes = new byte[size - from];
		int seed = version.getString("file").hashCode();
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((from + i) * 31 + seed);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		if (range != null) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
		}
		exchange.sendResponseHeaders(range == null ? 200 : 206, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
