package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The server's answer to binding the licence (what 1): on success the form closes with result 1.
 */
public class DriverLicenceHandlerCallback implements Handler.Callback {
	private final ActivityAddMyDriverLicence activity;

	public DriverLicenceHandlerCallback(ActivityAddMyDriverLicence activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			JSONObject answer = ResponseCallback.answerOf(activity, msg);
			if (answer != null) {
				Toast.makeText(activity, answer.optString("message"), Toast.LENGTH_SHORT).show();
				activity.setResult(1);
				activity.finish();
			}
		}
		return true;
	}
}
