package com.evvirio.mph.component;

import android.content.Intent;

import com.evvirio.traffic.activity.MainActivity;

/**
 * Runs 3 s after the splash came up: opens the home screen and closes the splash.
 */
class StartJumpRunnable implements Runnable {

	final ActivityStart activity;

	StartJumpRunnable(ActivityStart activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

}
