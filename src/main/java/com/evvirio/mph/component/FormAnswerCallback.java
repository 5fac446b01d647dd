package com.evvirio.mph.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The server's answer to a form (what 1): on success the form keeps what it must (accepted), the
 * server's message is shown and the form closes, with result 1 where its caller waits for one.
 */
class FormAnswerCallback implements Handler.Callback {
	private final Activity activity;
	private final boolean withResult;

	FormAnswerCallback(Activity activity, boolean withResult) {
		this.activity = activity;
		this.withResult = withResult;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			JSONObject answer = ResponseCallback.answerOf(activity, msg);
			if (answer != null) {
				accepted();
				Toast.makeText(activity, answer.optString("message"), Toast.LENGTH_SHORT).show();
				if (withResult) {
					activity.setResult(1);
				}
				activity.finish();
			}
		}
		return true;
	}

	/** What the form keeps once the server took it; nothing by default */
	void accepted() {
	}
}
