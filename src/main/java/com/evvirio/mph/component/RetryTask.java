package com.evvirio.mph.component;

/**
 * What a title bar button of an admin screen does when clicked (reload, go back).
 */
public interface RetryTask {
	void execute();
}
