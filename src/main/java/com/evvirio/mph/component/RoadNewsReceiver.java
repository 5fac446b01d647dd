/*
 * Refreshes the news screen whenever a broadcast it is registered for arrives; the intent's
 * contents are not read.
 */
package com.evvirio.mph.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Road news were pushed: ActivityRoadNews shows them.
 */
public class RoadNewsReceiver extends BroadcastReceiver {
	private final ActivityRoadNews activity;

	public RoadNewsReceiver(ActivityRoadNews activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshNews();
	}
}
