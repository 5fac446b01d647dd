package com.evvirio.mph.component;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A car reminder's time picked on a form: set on the form's calendar (GMT+8), then kept and shown
 * by the form (setTime).
 */
abstract class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private final Calendar calendar;

	ReminderTimeSetListener(Calendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		setTime(hourOfDay, minute, calendar.getTimeInMillis());
	}

	/** Keeps the picked time on the form and shows it on the time button */
	abstract void setTime(int hourOfDay, int minute, long timeMillis);
}
