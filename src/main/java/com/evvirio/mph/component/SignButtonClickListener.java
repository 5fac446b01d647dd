/*
 * Collects the selection form's fields into a request map and sends it through RequestHelper.
 */
package com.evvirio.mph.component;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.util.HashMap;

/**
 * Submit on the selection form: an incomplete form is refused; a complete one is sent as the
 * application (request mode 1, the activity's SECOND_MODE).
 */
public class SignButtonClickListener implements View.OnClickListener {
	private final ActivitySelectNumber activity;

	public SignButtonClickListener(ActivitySelectNumber activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The send happens only when isFormFilled passes; otherwise a toast is shown and no
		// request is made.
		if (!activity.isFormFilled()) {
			Toast.makeText(activity, R.string.select_number_incomplete, Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, String> data = new HashMap<String, String>();
		// Each value is the field's text with leading and trailing spaces trimmed, so a field of
		// spaces is sent as empty.
		data.put("name", text(activity.nameOrOrganization));
		data.put("paperNumber", text(activity.identificationPaperNumber));
		data.put("carCode", text(activity.carIdentificationCode));
		data.put("plateNumber", text(activity.licensePlateNumber));
		data.put("phone", text(activity.phoneNumber));
		data.put("address", text(activity.address));
		// The type key is sent only after a card option has set extraType; otherwise the map omits
		// it.
		if (activity.extraType != null)
			data.put("type", activity.extraType);
		// The handler and the code 1 are passed along with the request; the service and method
		// names come from StringTable.
		RequestHelper.sendRequest(activity, StringTable.get("ew"), StringTable.get("ve"), data,
				activity, activity.handler, 1, true);
	}

	private static String text(EditText input) {
		return input.getText().toString().trim();
	}
}
