package com.evvirio.mph.component;

import android.widget.CompoundButton;

import com.example.trafficmanager3.R;

/**
 * The resident ID card option: the type of the ID number sent.
 */
public class UpdateCarResidentCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final ActivityUpdateCarInformation activity;

	public UpdateCarResidentCheckedListener(ActivityUpdateCarInformation activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.residentIdType = isChecked ? activity.getString(R.string.resident_identification_card_type) : "";
	}
}
