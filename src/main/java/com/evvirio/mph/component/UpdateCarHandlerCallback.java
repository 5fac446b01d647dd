package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The server's answer to the update (what 1): on success the form closes.
 */
public class UpdateCarHandlerCallback implements Handler.Callback {
	private final ActivityUpdateCarInformation activity;

	public UpdateCarHandlerCallback(ActivityUpdateCarInformation activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			JSONObject answer = ResponseCallback.answerOf(activity, msg);
			if (answer != null) {
				Toast.makeText(activity, answer.optString("message"), Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
		return true;
	}
}
