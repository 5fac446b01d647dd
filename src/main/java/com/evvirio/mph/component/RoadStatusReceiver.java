/*
 * Refreshes the highway screen's messages whenever a broadcast it is registered for arrives; the
 * intent itself is ignored.
 */
package com.evvirio.mph.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * New highway states were pushed: ActivityRoadStatusHighRoad shows them.
 */
public class RoadStatusReceiver extends BroadcastReceiver {
	private final ActivityRoadStatusHighRoad activity;

	public RoadStatusReceiver(ActivityRoadStatusHighRoad activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshMessages();
	}
}
