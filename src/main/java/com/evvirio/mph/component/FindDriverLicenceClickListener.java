package com.evvirio.mph.component;

import android.view.View;

/**
 * Shows where the number is printed on the licence.
 */
public class FindDriverLicenceClickListener implements View.OnClickListener {
	private final ActivityAddMyDriverLicence activity;

	public FindDriverLicenceClickListener(ActivityAddMyDriverLicence activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLicenceHint();
	}
}
