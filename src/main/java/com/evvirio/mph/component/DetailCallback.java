package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * The server's answer to the driver query (what 1): the records are shown; a refusal shows its
 * message and leaves the action bar.
 */
public class DetailCallback extends Handler {
	private final ActivityIllegalDriverQueryDetail activity;

	public DetailCallback(ActivityIllegalDriverQueryDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			JSONObject answer = ResponseCallback.answerOf(activity, msg);
			if (answer != null)
				activity.showDetail(answer);
			else
				activity.showActionBar();
		}
	}
}
