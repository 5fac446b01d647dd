package com.evvirio.mph.component;

import android.view.View;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.util.HashMap;

/**
 * "Next" of the code check: sends the typed code with the registered phone and password
 * ("checkCode", encrypted); with no code typed it only asks for one.
 */
class IdCheckClickListener implements View.OnClickListener {

	final ActivityIDCheck activity;

	IdCheckClickListener(ActivityIDCheck activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isCodeEntered()) {
			Toast.makeText(activity, R.string.id_check_code_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", activity.phone);
		params.put("password", activity.password);
		params.put("code", activity.codeInput.getText().toString().replaceAll("\\s", ""));
		RequestHelper.sendRequest(activity, StringTable.get("zq"), "checkCode", params, activity,
				activity.handler, 1, true);
	}
}
