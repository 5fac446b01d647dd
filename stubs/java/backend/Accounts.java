package backend;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * The backend stand-in's account methods: log in, the session check, the user's info, and the
 * day's static data (today's restricted plate numbers).
 */
class Accounts {
	static void register(final BackendServer server) {
		final Store store = server.store;
		// log in with phone and password: a new session
		server.on("te", call -> {
			JSONObject user = store.find("users", "phone", call.params.optString("phone"));
			if (user == null || !user.optString("password").equals(call.params.optString("password"))) {
				return BackendServer.fail(1, "手机号或密码错误");
			}
			if (!user.optBoolean("checked", true)) {
				return BackendServer.fail(5, "手机号未验证，请先完成注册");
			}
			return BackendServer.ok().put("token", store.newSession(user.getString("userId")))
					.put("userInfo", Store.userInfo(user));
		});
		// is the device's saved session still valid
		server.on("zr", call -> {
			JSONObject user = store.userOfToken(call.params.optString("token"));
			return user == null ? BackendServer.fail(11, "登录已过期")
					: BackendServer.ok().put("token", call.params.optString("token")).put("userInfo", Store.userInfo(user));
		});
		// the info of a user, asked with the session (encrypted) or plain by id (userid)
		BackendServer.Action info = call -> {
			String userId = call.params.has("userId") ? call.params.optString("userId") : call.params.optString("userid");
			JSONObject user = store.find("users", "userId", userId);
			return user == null ? BackendServer.fail(1, "用户不存在") : BackendServer.ok().put("userInfo", Store.userInfo(user));
		};
		server.on("ai", info);
		server.on("kr", info);
		// today's restricted plate numbers, by weekday
		server.on("se", call -> {
			int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			JSONObject day = store.find("restrict", "weekday", String.valueOf(weekday));
			return BackendServer.ok().put("number", day.getJSONArray("number"));
		});
	}
}
