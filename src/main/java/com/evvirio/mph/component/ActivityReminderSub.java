/*
 * Builds the reminder-management screen from activity_sub_reminder. The root of that layout is a
 * UIHomeReminderPart holding a ListViewSubReminder with id listview, and addContents keeps both.
 * Each onResume asks the list's adapter to redraw, so data changed while the screen was hidden
 * shows on return. Entry into the screen is recorded once, in onCreate.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.home.UIHomeReminderPart;
import com.evvirio.mph.ui.reminder.ListViewSubReminder;

public class ActivityReminderSub extends ActivityBasic2 {
	
	ListViewSubReminder subList;
	UIHomeReminderPart reminderPart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_sub_reminder_guanli));

		this.sendRecord(OPERATION_INTO_NOTICE_MANAGER_SERVICE);
	}

	@Override
	public void addContents() {
		// Inside this branch isLoggedIn is true, so the call always passes false and hides the
		// bar. When nobody is logged in the bar is left as it was.
		if (MyApplication.isLoggedIn()) {
			this.showMessageBar(!MyApplication.isLoggedIn());
		}

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		reminderPart = (UIHomeReminderPart) this.addContentSingleItem(layoutInflater, rl,
				R.layout.activity_sub_reminder, 1);
		
		subList = (ListViewSubReminder) reminderPart.findViewById(R.id.listview);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// subList comes from addContents; getAdapter returns null until an adapter is set, hence
		// the check.
		BaseAdapter adapter = (BaseAdapter) subList.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
