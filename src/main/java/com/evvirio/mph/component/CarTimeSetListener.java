package com.evvirio.mph.component;

import java.util.Calendar;

/**
 * The reminder time picked on the add-car form, set on the form's calendar (GMT+8).
 */
public class CarTimeSetListener extends ReminderTimeSetListener {
	private final ActivityAddMyNoLocalCar activity;

	public CarTimeSetListener(ActivityAddMyNoLocalCar activity, Calendar calendar) {
		super(calendar);
		this.activity = activity;
	}

	@Override
	void setTime(int hourOfDay, int minute, long timeMillis) {
		activity.selectedHour = hourOfDay;
		activity.selectedMinute = minute;
		activity.selectedTimeMillis = timeMillis;
		activity.timeButton.setText(activity.formatTime());
	}
}
