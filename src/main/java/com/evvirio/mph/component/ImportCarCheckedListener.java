package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * The imported car option of the selection form: when chosen, it is the form's type.
 */
public class ImportCarCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final ActivitySelectNumber activity;

	public ImportCarCheckedListener(ActivitySelectNumber activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			activity.extraType = activity.importCarType;
	}
}
