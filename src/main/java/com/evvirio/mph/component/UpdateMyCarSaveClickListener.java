/*
 * Stores the reminder for the current user and plate through DeviceUtils, then closes the screen
 * whether or not it saved.
 */
package com.evvirio.mph.component;

import android.view.View;
import android.widget.Toast;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.datastruct.AlarmPrompt;
import com.evvirio.mph.util.DeviceUtils;

/**
 * Saves the car's reminder (day, time, on or off) on the device and closes the screen.
 */
public class UpdateMyCarSaveClickListener implements View.OnClickListener {
	private final ActivityUpdateMyCar activity;

	public UpdateMyCarSaveClickListener(ActivityUpdateMyCar activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a plate number nothing is saved or toasted, but the screen still finishes.
		if (activity.plateNumber != null) {
			// The day is the spinner's position, and the on flag is 1 when the box is checked,
			// else 0.
			DeviceUtils.saveAlarmPrompt(activity, MyApplication.currentUser.getUserId(), activity.plateNumber,
					new AlarmPrompt(activity.daySpinner.getSelectedItemPosition(), activity.hourOfDay,
							activity.minuteOfHour, activity.promptCheckBox.isChecked() ? 1 : 0));
			Toast.makeText(activity, "提醒已保存", Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}
}
