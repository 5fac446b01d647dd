package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * The resident identity card option of the selection form: when chosen, it is the form's type.
 */
public class ResidentCardCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final ActivitySelectNumber activity;

	public ResidentCardCheckedListener(ActivitySelectNumber activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			activity.extraType = activity.residentCardType;
	}
}
