package com.evvirio.mph.component;

import android.view.View;

/**
 * Save on the licence form: the input is checked, then sent.
 */
public class SaveDriverLicenceClickListener implements View.OnClickListener {
	private final ActivityAddMyDriverLicence activity;

	public SaveDriverLicenceClickListener(ActivityAddMyDriverLicence activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput())
			activity.submitDriverLicence();
	}
}
