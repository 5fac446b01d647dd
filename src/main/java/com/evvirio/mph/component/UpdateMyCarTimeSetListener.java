package com.evvirio.mph.component;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The reminder time picked on the car screen, set on the screen's calendar (GMT+8).
 */
public class UpdateMyCarTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private final ActivityUpdateMyCar activity;
	private final Calendar calendar;

	public UpdateMyCarTimeSetListener(ActivityUpdateMyCar activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		activity.hourOfDay = hourOfDay;
		activity.minuteOfHour = minute;
		activity.timeMillis = calendar.getTimeInMillis();
		activity.timeButton.setText(activity.formatTime());
	}
}
