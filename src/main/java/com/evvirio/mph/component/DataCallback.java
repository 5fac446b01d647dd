package com.evvirio.mph.component;

/**
 * Refresh of the intersection list: asks the server for it again.
 */
public class DataCallback implements RetryTask {
	private final ActivityAdmin activity;

	public DataCallback(ActivityAdmin activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.fetchIntersections();
	}
}
