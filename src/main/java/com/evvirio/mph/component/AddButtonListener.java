package com.evvirio.mph.component;

import android.view.View;

/**
 * ActivityMyCarInfo's add button: asks the server whether one more car may be bound; the answer
 * opens the add-car form (ResponseCallback).
 */
public class AddButtonListener implements View.OnClickListener {
	private final ActivityMyCarInfo activity;

	public AddButtonListener(ActivityMyCarInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.addCar();
	}
}
