package com.evvirio.mph.component;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evvirio.mph.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's answers for ActivityMyCarInfo: the car list (what 0, and with the answers to a
 * verify, 2, and a delete, 4), a car's violations (1: opens ActivityIllegalCarDetail), and
 * whether one more car may be added (3: opens the add-car form). A refusal shows its message;
 * 99 (no answer) was already reported by the screen.
 */
public class ResponseCallback implements Handler.Callback {
	private final ActivityMyCarInfo activity;

	public ResponseCallback(ActivityMyCarInfo activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == ActivityBasic.WHAT_OTHER_HANDLER_RESULT)
			return true;
		JSONObject answer = answerOf(activity, msg);
		if (answer == null)
			return true;
		switch (msg.what) {
		case 1:
			JSONArray violations = answer.optJSONArray("violations");
			activity.startActivity(new Intent(activity, ActivityIllegalCarDetail.class)
					.putExtra("test", violations != null ? violations.toString() : "[]").putExtra("query_type", 2));
			break;
		case 3:
			activity.startActivityForResult(new Intent(activity, ActivityAddMyNoLocalCar.class), 0);
			break;
		default:
			if (answer.has("message"))
				Toast.makeText(activity, answer.optString("message"), Toast.LENGTH_SHORT).show();
			JSONArray cars = answer.optJSONArray("carList");
			activity.parseCarList(cars != null ? cars.toString() : "[]");
			break;
		}
		return true;
	}

	/** The server's answer in the message, or null when it refused (its message is shown) */
	static JSONObject answerOf(Context context, Message msg) {
		String result = msg.getData().getString("json_result");
		JSONObject answer;
		try {
			answer = new JSONObject(result);
		} catch (Exception e) {
			answer = new JSONObject();
		}
		if (DeviceUtils.getResultCode(result) != 0) {
			Toast.makeText(context, answer.optString("message", "操作失败"), Toast.LENGTH_SHORT).show();
			return null;
		}
		return answer;
	}
}
