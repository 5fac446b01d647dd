package com.evvirio.mph.component;

import android.view.View;

/**
 * Shows where plate and engine number are found.
 */
public class FindCarInfoClickListener implements View.OnClickListener {
	private final ActivityAddMyNoLocalCar activity;

	public FindCarInfoClickListener(ActivityAddMyNoLocalCar activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCarHint();
	}
}
