package com.evvirio.mph.common;

/**
 * The reminder type the reminder screen shows now (-1 when none).
 */
public class ReminderTypeHolder {
	public static int type = -1;
}
