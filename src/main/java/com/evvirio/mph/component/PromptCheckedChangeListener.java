package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * The reminder check box of the add-car form: day and time can be set only while it is on.
 */
public class PromptCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final ActivityAddMyNoLocalCar activity;

	public PromptCheckedChangeListener(ActivityAddMyNoLocalCar activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.daySpinner.setEnabled(isChecked);
		activity.timeButton.setEnabled(isChecked);
	}
}
