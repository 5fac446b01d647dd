package com.evvirio.mph.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pushed weather or restricted numbers came (broadcasts "t" and "o"): the older home screen
 * shows them in its bar and refreshes its parts.
 */
class HomeReceiver extends BroadcastReceiver {

	final ActivityHome activity;

	HomeReceiver(ActivityHome activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.actionBar.init();
		activity.refreshBadges();
	}

}
