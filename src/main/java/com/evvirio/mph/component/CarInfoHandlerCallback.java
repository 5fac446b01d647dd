package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.datastruct.AlarmPrompt;
import com.evvirio.mph.util.DeviceUtils;

import org.json.JSONObject;

/**
 * The server's answer to adding a car (what 1): on success the car's reminder (day, time, on or
 * off) is saved on the device and the form closes with result 1.
 */
public class CarInfoHandlerCallback implements Handler.Callback {
	private final ActivityAddMyNoLocalCar activity;

	public CarInfoHandlerCallback(ActivityAddMyNoLocalCar activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			JSONObject answer = ResponseCallback.answerOf(activity, msg);
			if (answer != null) {
				DeviceUtils.saveAlarmPrompt(activity, MyApplication.currentUser.getUserId(), activity.plateNumber,
						new AlarmPrompt(activity.daySpinner.getSelectedItemPosition(), activity.selectedHour,
								activity.selectedMinute, activity.promptCheckBox.isChecked() ? 1 : 0));
				Toast.makeText(activity, answer.optString("message"), Toast.LENGTH_SHORT).show();
				activity.setResult(1);
				activity.finish();
			}
		}
		return true;
	}
}
