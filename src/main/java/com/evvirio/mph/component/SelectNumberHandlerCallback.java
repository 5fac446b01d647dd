package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.example.trafficmanager3.R;

import org.json.JSONObject;

/**
 * The server's answers on the selection form: what 0 (on opening) tells of the user's earlier
 * application, shown in the guide; what 1 (the form sent) is shown and the form closes.
 */
public class SelectNumberHandlerCallback implements Handler.Callback {
	private final ActivitySelectNumber activity;

	public SelectNumberHandlerCallback(ActivitySelectNumber activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != 0 && msg.what != 1)
			return true;
		JSONObject answer = ResponseCallback.answerOf(activity, msg);
		if (answer == null)
			return true;
		if (msg.what == 0) {
			JSONObject application = answer.optJSONObject("application");
			if (application != null) {
				activity.guideView.setText(activity.getString(R.string.select_number_applied,
						application.optString("plateNumber"), application.optString("name")));
				activity.guideView.setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(activity, answer.optString("message"), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
		return true;
	}
}
