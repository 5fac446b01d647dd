package com.evvirio.mph.component;

import java.util.Calendar;

/**
 * The reminder time picked on the car screen, set on the screen's calendar (GMT+8).
 */
public class UpdateMyCarTimeSetListener extends ReminderTimeSetListener {
	private final ActivityUpdateMyCar activity;

	public UpdateMyCarTimeSetListener(ActivityUpdateMyCar activity, Calendar calendar) {
		super(calendar);
		this.activity = activity;
	}

	@Override
	void setTime(int hourOfDay, int minute, long timeMillis) {
		activity.hourOfDay = hourOfDay;
		activity.minuteOfHour = minute;
		activity.timeMillis = timeMillis;
		activity.timeButton.setText(activity.formatTime());
	}
}
