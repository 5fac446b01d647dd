package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * The reminder check box of the car screen: day and time can be set only while it is on.
 */
public class UpdateMyCarPromptCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final ActivityUpdateMyCar activity;

	public UpdateMyCarPromptCheckedListener(ActivityUpdateMyCar activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.daySpinner.setEnabled(isChecked);
		activity.timeButton.setEnabled(isChecked);
	}
}
