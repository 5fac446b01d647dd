package com.evvirio.mph.component;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * The reminder time picked on the add-car form, set on the form's calendar (GMT+8).
 */
public class CarTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private final ActivityAddMyNoLocalCar activity;
	private final Calendar calendar;

	public CarTimeSetListener(ActivityAddMyNoLocalCar activity, Calendar calendar) {
		this.activity = activity;
		this.calendar = calendar;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		activity.selectedHour = hourOfDay;
		activity.selectedMinute = minute;
		activity.selectedTimeMillis = calendar.getTimeInMillis();
		activity.timeButton.setText(activity.formatTime());
	}
}
