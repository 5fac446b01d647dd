package com.evvirio.mph.component;

import android.view.View;

/**
 * Opens the reminder time picker of the car screen.
 */
public class UpdateMyCarTimeClickListener implements View.OnClickListener {
	private final ActivityUpdateMyCar activity;

	public UpdateMyCarTimeClickListener(ActivityUpdateMyCar activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTimePicker();
	}
}
