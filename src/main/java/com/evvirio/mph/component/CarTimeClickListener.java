package com.evvirio.mph.component;

import android.view.View;

/**
 * Opens the reminder time picker of the add-car form.
 */
public class CarTimeClickListener implements View.OnClickListener {
	private final ActivityAddMyNoLocalCar activity;

	public CarTimeClickListener(ActivityAddMyNoLocalCar activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTimePicker();
	}
}
