package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's methods for the user's cars and driving licence, and the traffic
 * violations on record (violations.json, by plate and by licence number): the car list, the
 * check of one more car, adding, removing, verifying and updating a car, binding a licence, and
 * the violations of a plate or of a driver. Cars are kept without the province letter, which
 * the app shows before them (activity_add_car_info_area); violations are kept by full plate.
 */
class Cars {
	/** The province letter of local plates */
	static final String AREA = "鲁";
	/** Cars a user may bind, unless of user type 3 */
	static final int MAX_CARS = 3;

	static void register(final BackendServer server) {
		final Store store = server.store;
		// the user's bindings: cars (type 0) and the driving licence (type 1)
		server.on("fr", call -> {
			String userId = userOf(call);
			return userId == null ? expired() : BackendServer.ok().put("carList", list(store, userId));
		});
		// the violations of one car, by plate and plate type
		server.on("sr", call -> {
			if (call.user == null)
				return expired();
			JSONObject car = new JSONObject(call.params.optString("car", "{}"));
			return BackendServer.ok().put("violations",
					violations(store, car.optString("plateNumber"), car.optString("plateType")));
		});
		// "add": may the user bind one more car; "del": remove one of the user's cars
		server.on("hr", call -> {
			String userId = userOf(call);
			if (userId == null)
				return expired();
			if ("add".equals(call.params.optString("operation"))) {
				return canAdd(store, call.user) ? BackendServer.ok() : BackendServer.fail(2, "最多可绑定" + MAX_CARS + "辆车");
			}
			JSONObject car = findCar(store, userId, call.params.optString("plateNumber"));
			if (car == null)
				return BackendServer.fail(3, "未找到该车辆");
			remove(store.table("cars"), car);
			return BackendServer.ok().put("message", "删除成功").put("carList", list(store, userId));
		});
		// verify one of the user's cars with a code
		server.on("oe", call -> {
			String userId = userOf(call);
			if (userId == null)
				return expired();
			JSONObject car = findCar(store, userId, call.params.optString("plateNumber"));
			if (car == null)
				return BackendServer.fail(3, "未找到该车辆");
			if (call.params.optString("code").isEmpty())
				return BackendServer.fail(4, "验证码错误");
			car.put("zt", "已认证");
			return BackendServer.ok().put("message", "认证成功").put("carList", list(store, userId));
		});
		// bind the user's driving licence (a second one takes the first one's place)
		server.on("or", call -> {
			String userId = userOf(call);
			if (userId == null)
				return expired();
			JSONObject data = new JSONObject(call.params.optString("data", "{}"));
			String name = data.optString("name").trim();
			String number = data.optString("licenceNumber").replaceAll("\\s", "");
			if (name.isEmpty() || number.isEmpty())
				return BackendServer.fail(5, "姓名和档案编号不能为空");
			JSONObject old = store.find("licences", "userId", userId);
			if (old != null)
				remove(store.table("licences"), old);
			store.table("licences").put(new JSONObject().put("userId", userId).put("name", name).put("licenceNumber", number));
			return BackendServer.ok().put("message", "绑定成功");
		});
		// bind a car: plate, plate type and engine number
		server.on("pr", call -> {
			String userId = userOf(call);
			if (userId == null)
				return expired();
			JSONObject data = new JSONObject(call.params.optString("data", "{}"));
			String plate = data.optString("plateNumber");
			if (plate.isEmpty() || data.optString("engineNumber").isEmpty())
				return BackendServer.fail(5, "车牌号码和发动机号不能为空");
			if (findCar(store, userId, plate) != null)
				return BackendServer.fail(6, "该车辆已绑定");
			if (!canAdd(store, call.user))
				return BackendServer.fail(2, "最多可绑定" + MAX_CARS + "辆车");
			store.table("cars").put(new JSONObject().put("userId", userId).put("hphm", plate)
					.put("hpzl", data.optString("plateType")).put("fdjh", data.optString("engineNumber"))
					.put("zt", "未认证").put("yxqz", ""));
			return BackendServer.ok().put("message", "添加成功");
		});
		// update the registration details of one of the user's cars
		server.on("ue", call -> {
			String userId = userOf(call);
			if (userId == null)
				return expired();
			JSONObject params = call.params;
			JSONObject car = findCar(store, userId, params.optString("plateNumber"));
			if (car == null || !car.optString("hpzl").equals(params.optString("plateType")))
				return BackendServer.fail(3, "未找到该车辆");
			for (String field : new String[] { "idType", "idNumber", "vin", "licenceNumber", "phone", "address", "postcode" })
				car.put(field, params.optString(field));
			return BackendServer.ok().put("message", "修改成功");
		});
		// the violations of a driver, by licence (ID) number
		server.on("pe", call -> {
			if (call.user == null)
				return expired();
			String number = call.params.optString("idNumber");
			JSONArray found = new JSONArray();
			JSONArray all = store.table("violations");
			for (int i = 0; i < all.length(); i++) {
				if (!number.isEmpty() && number.equals(all.getJSONObject(i).optString("jszh")))
					found.put(all.getJSONObject(i));
			}
			return BackendServer.ok().put("violations", found);
		});
	}

	/** The user the call acts for: the session's user, who must be the user the app names */
	private static String userOf(BackendServer.Call call) {
		if (call.user == null)
			return null;
		String userId = call.user.optString("userId");
		return call.params.has("userId") && !userId.equals(call.params.optString("userId")) ? null : userId;
	}

	private static JSONObject expired() throws Exception {
		return BackendServer.fail(11, "登录已过期");
	}

	private static boolean canAdd(Store store, JSONObject user) throws Exception {
		int count = 0;
		JSONArray cars = store.table("cars");
		for (int i = 0; i < cars.length(); i++) {
			if (cars.getJSONObject(i).optString("userId").equals(user.optString("userId")))
				count++;
		}
		return count < MAX_CARS || user.optInt("userType") == 3;
	}

	/** One of the user's cars, by plate with or without the province letter */
	private static JSONObject findCar(Store store, String userId, String plate) throws Exception {
		JSONArray cars = store.table("cars");
		for (int i = 0; i < cars.length(); i++) {
			JSONObject car = cars.getJSONObject(i);
			String hphm = car.optString("hphm");
			if (car.optString("userId").equals(userId) && (hphm.equals(plate) || (AREA + hphm).equals(plate)))
				return car;
		}
		return null;
	}

	/** The violations on record for a full plate and plate type */
	private static JSONArray violations(Store store, String plate, String plateType) throws Exception {
		JSONArray found = new JSONArray();
		JSONArray all = store.table("violations");
		for (int i = 0; i < all.length(); i++) {
			JSONObject v = all.getJSONObject(i);
			if (v.optString("hphm").equals(plate) && v.optString("hpzl").equals(plateType))
				found.put(v);
		}
		return found;
	}

	/** The list the app shows: each car with its plate type's name and its violation count, then the licence */
	private static JSONArray list(Store store, String userId) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray cars = store.table("cars");
		for (int i = 0; i < cars.length(); i++) {
			JSONObject car = cars.getJSONObject(i);
			if (!car.optString("userId").equals(userId))
				continue;
			JSONObject type = store.find("plate_types", "code", car.optString("hpzl"));
			int count = violations(store, AREA + car.optString("hphm"), car.optString("hpzl")).length();
			list.put(new JSONObject().put("type", "0").put("hphm", car.optString("hphm"))
					.put("hpzl", type != null ? type.optString("name") : car.optString("hpzl"))
					.put("zt", car.optString("zt")).put("yxqz", car.optString("yxqz"))
					.put("wfsm", count == 0 ? "无违法记录" : count + "条违法记录"));
		}
		JSONObject licence = store.find("licences", "userId", userId);
		if (licence != null)
			list.put(new JSONObject().put("type", "1").put("name", licence.optString("name"))
					.put("licenceNumber", licence.optString("licenceNumber")));
		return list;
	}

	private static void remove(JSONArray table, JSONObject row) {
		for (int i = 0; i < table.length(); i++) {
			if (table.opt(i) == row) {
				table.remove(i);
				return;
			}
		}
	}
}
