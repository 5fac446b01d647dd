/*
 * On any click, casts the adapter's context to ActivityReminder and asks it to show its list, so
 * that context must be that activity.
 */
package com.evvirio.mph.pushserver;

import android.view.View;

import com.evvirio.mph.component.ActivityReminder;

class ReminderClickListener implements View.OnClickListener{
	final ReminderAdapter adapter;

	ReminderClickListener(ReminderAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		((ActivityReminder) adapter.context).showList();
	}

}
