package com.evvirio.mph.ui.datastruct;

/**
 * A car's reminder as saved on the device: the day (0 the same day, 1 the day before), the time,
 * and whether it is on (promptFlag 1).
 */
public class AlarmPrompt {
	private final int dayIndex;
	private final int hour;
	private final int minute;
	private final int promptFlag;

	public AlarmPrompt(int dayIndex, int hour, int minute, int promptFlag) {
		this.dayIndex = dayIndex;
		this.hour = hour;
		this.minute = minute;
		this.promptFlag = promptFlag;
	}

	public int getDayIndex() {
		return dayIndex;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getPromptFlag() {
		return promptFlag;
	}
}
