package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.DeviceUtils;

/**
 * The answer to the code check (message 1): a right code ends the registration and opens the
 * login screen; a wrong one shows the server's message and the user may type it again.
 */
class IdCheckHandlerCallback implements Handler.Callback {

	final ActivityIDCheck activity;

	IdCheckHandlerCallback(ActivityIDCheck activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			String result = msg.getData().getString("json_result");
			if (DeviceUtils.getResultCode(result) == 0) {
				Toast.makeText(activity, R.string.id_check_done, Toast.LENGTH_SHORT).show();
				activity.startActivity(new Intent(activity, ActivityLogin.class)
						.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				activity.finish();
			} else {
				Toast.makeText(activity, DeviceUtils.getMessage(result), Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}
}
