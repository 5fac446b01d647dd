package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

/**
 * The handler the parts of the older home screen are given: any message from a part has the
 * screen's badges and parts refreshed.
 */
public class HomeHandler extends Handler {

	final ActivityHome activity;

	HomeHandler(ActivityHome activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshBadges();
	}

}
