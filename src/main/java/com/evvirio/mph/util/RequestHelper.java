/*
 * Every server call goes through sendRequest. A params map is first turned into JSON text.
 * DeviceUtils.wrapRequest then adds the method and the optionally encrypted JSON. An encrypted
 * session value is added under the field name held in StringTable under "sq". RequestLauncher then
 * posts the form to the url with the handler and taskId, which identify the reply. The build*
 * helpers only assemble string maps for the params.
 */
package com.evvirio.mph.util;

import android.content.Context;
import android.os.Handler;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.request.RequestData;
import com.evvirio.mph.request.RequestLauncher;

import common.config.text.StringTable;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a method call to the server: the params as JSON, wrapped by DeviceUtils.wrapRequest,
 * with the encrypted session of the logged-in user (or of a guest) under "sq".
 */
public class RequestHelper {
	public static void sendRequest(Context context, String url, String method, Map params,
			RequestCallback callback, Handler handler, int taskId, boolean isEncrypt) {
		// The map overload encodes to JSON and delegates, so both forms share one path.
		sendRequest(context, url, method, JsonHelper.encode(params), callback, handler, taskId, isEncrypt);
	}

	public static void sendRequest(Context context, String url, String method, String json,
			RequestCallback callback, Handler handler, int taskId, boolean isEncrypt) {
		try {
			HashMap params = DeviceUtils.wrapRequest(method, json, isEncrypt);
			// A logged-in user with a current user sends their token. Anyone else sends the fixed
			// guest value from StringTable "q".
			String session = MyApplication.isLoggedIn() && MyApplication.currentUser != null
					? MyApplication.currentUser.token : StringTable.get("q");
			// The session is always encrypted with the "cr" key, whatever isEncrypt says.
			params.put(StringTable.get("sq"), CipherHelper.getInstance().encrypt(StringTable.get("cr"), session));
			RequestLauncher.launch(context, RequestData.POST, url, params, null, callback, handler,
					taskId, isEncrypt, method);
		} catch (Exception e) {
			// Any failure while wrapping, encrypting or launching reaches the callback with the
			// handler instead of being thrown to the caller.
			callback.onExceptionThrow(handler, e);
		}
	}

	/**
	 * Takes alternating keys and values, for example ("a", "1", "b", "2") gives {a=1, b=2}. A
	 * repeated key keeps its last value. An odd count throws on the last key.
	 */
	private static HashMap<String, String> map(String... keysAndValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	public static HashMap buildUserParams(String userId) {
		return map("userId", userId);
	}

	public static HashMap buildLoginParams(String phone, String password, String deviceId) {
		return map("phone", phone, "password", password, "deviceId", deviceId);
	}

	public static HashMap buildRecordParams(String type, String deviceId) {
		return map("type", type, "deviceId", deviceId);
	}

	public static HashMap<String, String> buildFeedbackParams(String account, String message) {
		return map("account", account, "message", message);
	}

	/** A road or area by its code; type "1" asks for pictures */
	public static HashMap buildParams(String type, String code) {
		return map("type", type, "code", code);
	}

	public static HashMap createParams(String code) {
		return map("code", code);
	}

	public static HashMap buildParams(String token, String account, String idNumber) {
		return map("token", token, "account", account, "idNumber", idNumber);
	}

	public static HashMap buildDriverLicenceParams(String userId, String data) {
		return map("userId", userId, "data", data);
	}

	public static HashMap buildDriverLicenceData(String name, String licenceNumber) {
		return map("name", name, "licenceNumber", licenceNumber);
	}

	public static HashMap buildCarParams(String userId, String data) {
		return map("userId", userId, "data", data);
	}

	public static HashMap buildCheckParams(String account, String car) {
		return map("account", account, "car", car);
	}

	public static HashMap buildCarInfo(String picture, String plateNumber, String engineNumber,
			String plateType, String flag) {
		return map("picture", picture, "plateNumber", plateNumber, "engineNumber", engineNumber,
				"plateType", plateType, "flag", flag);
	}

	public static HashMap buildCarOperationParams(String userId, String operation) {
		return map("userId", userId, "operation", operation);
	}

	/**
	 * Builds the three fields that identify a car check by user, plate and code.
	 */
	public static HashMap buildVerifyParams(String userId, String plateNumber, String code) {
		return map("userId", userId, "plateNumber", plateNumber, "code", code);
	}
}
