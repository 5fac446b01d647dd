package com.evvirio.mph.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * New violations were pushed: the list is asked for again.
 */
public class TrafficReceiver extends BroadcastReceiver {
	private final ActivityIllegalTrafficQueryOld activity;

	public TrafficReceiver(ActivityIllegalTrafficQueryOld activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.trafficList.refresh();
	}
}
