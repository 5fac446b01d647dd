package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's points methods (service address "kq"): the daily sign-in, which adds
 * the day's points once a day, the user's points and the month's signed days, and the exchange of
 * points for a phone operator's goods. Also the server's sign-in web page (webPage.do).
 *
 * Data: points.json (each user's points), signs (one row per user and signed day, made here),
 * goods.json (the goods of each store and operator), operators.json (the phone number prefixes of
 * each operator), applications (the exchange applications, made here).
 */
class Points {
	/** Points a sign-in gives */
	static final int DAY_POINTS = 10;

	static void register(final BackendServer server) {
		final Store store = server.store;
		// the user's points and the number of days signed
		server.on("getUserScore", call -> {
			String userId = call.params.optString("userId");
			return BackendServer.ok().put("content", new JSONObject().put("iscore", String.valueOf(score(store, userId)))
					.put("itotle", String.valueOf(signedDays(store, userId, "").length())));
		});
		// the days signed in the month yearmonth (yyyy-MM), as yyyy-MM-dd
		server.on("getUserSignListByMonth", call -> BackendServer.ok().put("content", new JSONObject().put("signList",
				signedDays(store, call.params.optString("userId"), call.params.optString("yearmonth")))));
		// sign in today: the day's points, once a day
		server.on("signInFunction", call -> {
			String refused = signIn(store, call.params.optString("userId"));
			return refused == null ? BackendServer.ok().put("ret", 0) : BackendServer.fail(1, refused).put("ret", 1);
		});
		// the goods of a store, of one operator (LT, YD, DX) or of all when none is given
		server.on("getGoodsByStoreAndOperators", call -> {
			JSONArray goods = store.table("goods"), found = new JSONArray();
			String operator = call.params.optString("operatorid");
			for (int i = 0; i < goods.length(); i++) {
				JSONObject item = goods.getJSONObject(i);
				if (item.optString("storeId").equals(call.params.optString("storeid"))
						&& (operator.length() == 0 || item.optString("operatorId").equals(operator))) {
					found.put(item);
				}
			}
			return BackendServer.ok().put("content", found);
		});
		// is the user's phone of the operator (liantong, yidong, dianxin)
		server.on("getUserPhoneOperator", call -> {
			JSONObject user = store.find("users", "userId", call.params.optString("userId"));
			JSONObject operator = store.find("operators", "operid", call.params.optString("operid"));
			String phone = user == null ? "" : user.optString("phone");
			boolean match = operator != null && phone.length() >= 3
					&& operator.getJSONArray("prefixes").toString().contains("\"" + phone.substring(0, 3) + "\"");
			return match ? BackendServer.ok().put("ret", 0) : BackendServer.fail(1, "运营商与手机号不符").put("ret", 1);
		});
		// apply to exchange goods: takes the points and records the application
		server.on("addApplyChangeRec", call -> {
			String userId = call.params.optString("userId");
			JSONObject item = null;
			JSONArray goods = store.table("goods");
			for (int i = 0; i < goods.length(); i++) {
				JSONObject good = goods.getJSONObject(i);
				if (good.optString("storeId").equals(call.params.optString("storeId"))
						&& good.optString("goodsId").equals(call.params.optString("goodsId"))) {
					item = good;
				}
			}
			synchronized (store) {
				if (item == null || store.find("users", "userId", userId) == null) {
					return BackendServer.fail(1, "商品或用户不存在").put("ret", 1);
				}
				int score = score(store, userId), amount = item.getInt("amount");
				if (score < amount) {
					return BackendServer.fail(1, "兑换分数不足").put("ret", 1);
				}
				setScore(store, userId, score - amount);
				store.table("applications").put(new JSONObject().put("applyId", store.table("applications").length() + 1)
						.put("userId", userId).put("storeId", item.optString("storeId"))
						.put("goodsId", item.optString("goodsId")).put("goodsName", item.optString("goodsName"))
						.put("amount", amount).put("applyTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
						.put("state", "未处理"));
			}
			return BackendServer.ok().put("ret", 0);
		});
		// the user's applications
		server.on("getApplyChangeRecs", call -> {
			JSONArray all = store.table("applications"), mine = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				if (all.getJSONObject(i).optString("userId").equals(call.params.optString("userId"))) {
					mine.put(all.getJSONObject(i));
				}
			}
			return BackendServer.ok().put("content", mine);
		});
	}

	/** The user's points (0 when the user has none yet) */
	static int score(Store store, String userId) throws Exception {
		JSONObject row = store.find("points", "userId", userId);
		return row == null ? 0 : row.optInt("iscore");
	}

	static void setScore(Store store, String userId, int score) throws Exception {
		synchronized (store) {
			JSONObject row = store.find("points", "userId", userId);
			if (row == null) {
				store.table("points").put(row = new JSONObject().put("userId", userId));
			}
			row.put("iscore", score);
		}
	}

	/** The days (yyyy-MM-dd) the user signed whose date starts with the prefix */
	static JSONArray signedDays(Store store, String userId, String prefix) throws Exception {
		JSONArray signs = store.table("signs"), days = new JSONArray();
		for (int i = 0; i < signs.length(); i++) {
			JSONObject row = signs.getJSONObject(i);
			if (row.optString("userId").equals(userId) && row.optString("date").startsWith(prefix)) {
				days.put(row.optString("date"));
			}
		}
		return days;
	}

	/** Signs the user in today and adds the day's points; the reason when refused, else null */
	static String signIn(Store store, String userId) throws Exception {
		synchronized (store) {
			if (store.find("users", "userId", userId) == null) {
				return "用户不存在";
			}
			String today = LocalDate.now().toString();
			if (signedDays(store, userId, today).length() > 0) {
				return "今天已经签到过了";
			}
			store.table("signs").put(new JSONObject().put("userId", userId).put("date", today));
			setScore(store, userId, score(store, userId) + DAY_POINTS);
			return null;
		}
	}

	/**
	 * The sign-in page (webPage.do?method=linkSignIn, the user by userId or nickName): the user's
	 * points, the days signed this month and a sign-in link (method=signIn), which signs the user
	 * in and shows the page again with the outcome.
	 */
	static String page(BackendServer server, Map<String, String> form) throws Exception {
		Store store = server.store;
		JSONObject user = form.containsKey("userId") ? store.find("users", "userId", form.get("userId"))
				: store.find("users", "nickName", String.valueOf(form.get("nickName")));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>每日签到</title></head><body><h1>每日签到</h1>");
		if (user == null) {
			return html.append("<p>未找到用户，请先登录</p></body></html>").toString();
		}
		String userId = user.getString("userId");
		if ("signIn".equals(form.get("method"))) {
			String refused = signIn(store, userId);
			html.append("<p>").append(refused == null ? "签到成功，积分+" + DAY_POINTS : refused).append("</p>");
		}
		String month = LocalDate.now().toString().substring(0, 7);
		html.append("<p>").append(user.optString("name")).append("</p><p>积分：").append(score(store, userId))
				.append("</p><p>累计签到：").append(signedDays(store, userId, "").length()).append("天</p><p>")
				.append(month).append(" 已签到：").append(signedDays(store, userId, month).join("、").replace("\"", ""))
				.append("</p><p><a href=\"webPage.do?method=signIn&userId=").append(userId).append("\">签到</a></p>");
		return html.append("</body></html>").toString();
	}
}
