/*
 * Reloads the highway page from its cached data whenever a broadcast it is registered for arrives;
 * the intent's contents are ignored, so every such broadcast triggers the same reload.
 */
package com.evvirio.mph.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * New highway states were pushed: ActivityRoadStatusHighRoadTemp shows them.
 */
public class PushMessageReceiver extends BroadcastReceiver {
	private final ActivityRoadStatusHighRoadTemp activity;

	public PushMessageReceiver(ActivityRoadStatusHighRoadTemp activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadCachedData();
	}
}
