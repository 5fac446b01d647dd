package com.evvirio.mph.component;

import android.view.View;

/**
 * The refresh button of an admin screen's title bar: runs the screen's reload task.
 */
public class RefreshClickListener implements View.OnClickListener {
	private final ActivityAdminBasic activity;
	private final RetryTask retryTask;

	public RefreshClickListener(ActivityAdminBasic activity, RetryTask retryTask) {
		this.activity = activity;
		this.retryTask = retryTask;
	}

	@Override
	public void onClick(View v) {
		retryTask.execute();
	}
}
