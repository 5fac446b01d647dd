package com.evvirio.mph.component;

import android.view.View;

/**
 * Save on the add-car form: the input is checked, then sent.
 */
public class SaveCarInfoClickListener implements View.OnClickListener {
	private final ActivityAddMyNoLocalCar activity;

	public SaveCarInfoClickListener(ActivityAddMyNoLocalCar activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput())
			activity.submitCarInfo();
	}
}
