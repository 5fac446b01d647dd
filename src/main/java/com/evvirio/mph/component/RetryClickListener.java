package com.evvirio.mph.component;

/**
 * Back from the state picker without a choice.
 */
public class RetryClickListener implements RetryTask {
	private final ActivityAdminIntersectionStatus activity;

	public RetryClickListener(ActivityAdminIntersectionStatus activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.finish();
	}
}
