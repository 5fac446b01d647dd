package com.evvirio.mph.component;

import android.view.View;

/**
 * The back button of an admin screen's title bar: runs the screen's back task.
 */
public class BackClickListener implements View.OnClickListener {
	private final ActivityAdminBasic activity;
	private final RetryTask retryTask;

	public BackClickListener(ActivityAdminBasic activity, RetryTask retryTask) {
		this.activity = activity;
		this.retryTask = retryTask;
	}

	@Override
	public void onClick(View v) {
		retryTask.execute();
	}
}
