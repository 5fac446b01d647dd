package com.evvirio.mph.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * A reminder was pushed (broadcast "y"): the reminder screen's list shows it (the adapter holds
 * AppGlobalState's list of the type), and the "no reminders" prompt goes.
 */
class ReminderReceiver extends BroadcastReceiver {
	final ActivityReminder activity;

	ReminderReceiver(ActivityReminder activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.adapter.notifyDataSetChanged();
		if (!activity.reminders.isEmpty()) {
			activity.promptView.setVisibility(View.GONE);
		}
	}
}
