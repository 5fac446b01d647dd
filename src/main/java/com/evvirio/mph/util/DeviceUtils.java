/*
 * Static helpers over three areas: device identity, the "user" shared preferences, and the
 * server's JSON answers. The token, user info, login flag and per-car reminders are stored under
 * fixed preference keys. initialize reads them back into MyApplication at start-up. wrapRequest
 * builds the outer request form that RequestHelper sends, and the answer getters read fields from
 * the reply text. Raw-resource readers and two intent launchers complete it.
 */
package com.evvirio.mph.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.appglobal.User;
import com.evvirio.mph.component.ActivityLogin;
import com.evvirio.mph.ui.datastruct.AlarmPrompt;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The device, what is saved on it, and the fields of the server's answers.
 */
public class DeviceUtils {
	/**
	 * Name of the single preferences file that every save and read here uses.
	 */
	private static final String PREFERENCES = "user";

	/** The id of this device */
	public static String getMachineId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Returns "" rather than null when the system has no id.
		return id != null ? id : "";
	}

	/** The session token saved on this device */
	public static String getDeviceToken(Context context) {
		return preferences(context).getString("token", "");
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure yields an empty version name instead of an exception.
			return "";
		}
	}

	/** The request's form: the method, its params as JSON (encrypted or not) */
	public static HashMap wrapRequest(String method, String json, boolean isEncrypt) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("method", method);
		// When isEncrypt is set, the JSON is encrypted with the key text held in StringTable under
		// "cr"; otherwise it is sent as plain JSON.
		params.put("params", isEncrypt ? CipherHelper.getInstance().encrypt(StringTable.get("cr"), json) : json);
		// Tells the server which of the two forms "params" holds.
		params.put("encrypt", isEncrypt ? "1" : "0");
		return params;
	}

	public static int getResultCode(String result) {
		// A missing field or unreadable answer gives 1, so only an explicit result of 0 reads as
		// success.
		return answer(result).optInt("result", 1);
	}

	public static int getErrorCode(String result) {
		// Defaults to 0 when the field is absent.
		return answer(result).optInt("errorCode");
	}

	public static String getToken(String result) {
		return answer(result).optString("token");
	}

	public static String getUserInfo(String result) {
		return answer(result).optString("userInfo");
	}

	/** The server's message in an answer */
	public static String getMessage(String result) {
		return answer(result).optString("message");
	}

	/**
	 * Null or malformed text yields an empty object, so each getter returns its default ("" or the
	 * given number) instead of throwing.
	 */
	private static JSONObject answer(String result) {
		try {
			return new JSONObject(result);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public static void saveToken(Context context, String token) {
		// commit writes synchronously, so the value is stored when this returns.
		preferences(context).edit().putString("token", token).commit();
	}

	public static void saveUserInfo(Context context, String userInfo) {
		preferences(context).edit().putString("userInfo", userInfo).commit();
	}

	public static void saveLoginState(Context context, boolean loggedIn) {
		preferences(context).edit().putBoolean("loggedIn", loggedIn).commit();
	}

	/** Takes up the user saved on this device */
	public static void initialize(Context context) {
		SharedPreferences saved = preferences(context);
		String userInfo = saved.getString("userInfo", null);
		// Token and login flag are restored only when user info was saved. Otherwise MyApplication
		// keeps its initial state.
		if (userInfo != null) {
			MyApplication.setUserInfo(userInfo);
			MyApplication.currentUser.token = saved.getString("token", "");
			MyApplication.setLoggedIn(saved.getBoolean("loggedIn", false));
		}
	}

	/** Saved user info, as saveUserInfo saved it */
	public static String getSavedUserInfo(Context context) {
		// "{}" when nothing was saved, so callers can still parse it as a JSON object.
		return preferences(context).getString("userInfo", "{}");
	}

	/** The reminder saved for one of the user's cars, or null */
	public static AlarmPrompt getAlarmPrompt(Context context, String userId, String plateNumber) {
		// The key combines user and plate, for example "alarm_7_A123". A stored "2,8,30,1" gives
		// AlarmPrompt(2, 8, 30, 1). No entry splits to a single empty part, so it returns null.
		// Non-numeric parts throw NumberFormatException.
		String[] saved = preferences(context).getString("alarm_" + userId + "_" + plateNumber, "").split(",");
		return saved.length < 4 ? null : new AlarmPrompt(Integer.parseInt(saved[0]), Integer.parseInt(saved[1]),
				Integer.parseInt(saved[2]), Integer.parseInt(saved[3]));
	}

	public static void saveAlarmPrompt(Context context, String userId, String plateNumber, AlarmPrompt alarm) {
		// Writes the four fields in the order getAlarmPrompt reads them.
		preferences(context).edit().putString("alarm_" + userId + "_" + plateNumber, alarm.getDayIndex() + ","
				+ alarm.getHour() + "," + alarm.getMinute() + "," + alarm.getPromptFlag()).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static Bitmap decodeBitmap(String base64) {
		// Malformed Base64 throws. Bytes that are not an image make decodeByteArray return null,
		// which callers such as NewsAdapter treat as no picture.
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** The lines of a raw text resource */
	public static List<String> loadRawList(Context context, int rawId) {
		// Empty lines are skipped. On a read error the lines collected so far are returned.
		List<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(rawId), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				if (line.length() > 0)
					lines.add(line);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lines;
	}

	public static String readRawText(Context context, int rawId) {
		// Joins with "\n", so blank lines of the resource do not appear in the text.
		return android.text.TextUtils.join("\n", loadRawList(context, rawId));
	}

	/** The user agreement shown before registering */
	public static CharSequence getProtocolText(Context context) {
		return readRawText(context, R.raw.protocol);
	}

	public static void startLogin(Context context) {
		Intent intent = new Intent(context, ActivityLogin.class);
		// NEW_TASK lets this start from a non-Activity context such as the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Hands the file to the system package installer by its MIME type.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
