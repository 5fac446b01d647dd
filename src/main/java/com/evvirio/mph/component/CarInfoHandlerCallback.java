package com.evvirio.mph.component;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.datastruct.AlarmPrompt;
import com.evvirio.mph.util.DeviceUtils;

/**
 * The server's answer to adding a car (what 1): on success the car's reminder (day, time, on or
 * off) is saved on the device and the form closes with result 1.
 */
public class CarInfoHandlerCallback extends FormAnswerCallback {
	private final ActivityAddMyNoLocalCar activity;

	public CarInfoHandlerCallback(ActivityAddMyNoLocalCar activity) {
		super(activity, true);
		this.activity = activity;
	}

	@Override
	void accepted() {
		DeviceUtils.saveAlarmPrompt(activity, MyApplication.currentUser.getUserId(), activity.plateNumber,
				new AlarmPrompt(activity.daySpinner.getSelectedItemPosition(), activity.selectedHour,
						activity.selectedMinute, activity.promptCheckBox.isChecked() ? 1 : 0));
	}
}
