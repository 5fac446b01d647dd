package com.evvirio.mph.ui.widget;

/**
 * What the code button asks its screen: the phone the code goes to, and tells it: the countdown.
 */
public interface TimerCallback {
	/** Each second of the wait before another code may be asked for */
	public void onCountdownTick(int remainingTime);

	public String getPhoneNumber();
}
