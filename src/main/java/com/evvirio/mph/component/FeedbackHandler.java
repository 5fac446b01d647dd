package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.DeviceUtils;

/**
 * The answer to the feedback request (message 1): the screen says it was sent and empties the
 * text box, or shows the server's message. A failed request (99) was already shown by the base.
 */
class FeedbackHandler extends Handler {

	final ActivityFeedBack activity;

	FeedbackHandler(ActivityFeedBack activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			String result = msg.getData().getString("json_result");
			if (DeviceUtils.getResultCode(result) == 0) {
				Toast.makeText(activity, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
				activity.messageInput.setText("");
			} else {
				Toast.makeText(activity, DeviceUtils.getMessage(result), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
