/*
 * Builds its adapter from two parallel resource arrays, the titles and the type numbers.
 * Subscriptions are one boolean per type in private preferences: isSubscribed reads it, and it is
 * public so other code can check before notifying. setSubscribed writes it when a box changes.
 * Each bind reads the current reminder count from AppGlobalState, so the counts follow the list's
 * redraws.
 */
package com.evvirio.mph.ui.reminder;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.component.ActivityReminder;
import com.evvirio.mph.ui.ListDataAdapter;
import com.example.trafficmanager3.R;

import java.util.List;

/**
 * The categories of the management-service reminders (R.array.sub_reminder_titles/_types): a row
 * shows the category with the number of its reminders and opens them; its box subscribes to the
 * category. Subscriptions are kept on the device (preferences "reminder_subscriptions"); a
 * category not subscribed to raises no notification. All are subscribed at first.
 */
public class ListViewSubReminder extends ListView {
	private static final String PREFERENCES = "reminder_subscriptions";

	public ListViewSubReminder(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new SubReminderAdapter(context));
	}

	public static boolean isSubscribed(Context context, int type) {
		// The key is "type_" plus the number, so type 3 uses "type_3". A missing key reads as
		// true.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean("type_" + type, true);
	}

	static void setSubscribed(Context context, int type, boolean subscribed) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putBoolean("type_" + type, subscribed).commit();
	}

	private static class SubReminderAdapter extends ListDataAdapter {
		private final String[] titles;
		private final int[] types;

		SubReminderAdapter(Context context) {
			super(context, R.layout.sub_reminder_item);
			titles = context.getResources().getStringArray(R.array.sub_reminder_titles);
			// getCount uses types, so titles must have at least as many entries at the same
			// positions.
			types = context.getResources().getIntArray(R.array.sub_reminder_types);
		}

		@Override
		public int getCount() {
			return types.length;
		}

		@Override
		public Object getItem(int position) {
			// The item is the type number itself, boxed.
			return types[position];
		}

		@Override
		protected void bindView(int position, View row) {
			final int type = types[position];
			List reminders = AppGlobalState.getInstance(context).getReminders(type);
			TextView title = (TextView) row.findViewById(R.id.sub_reminder_title);
			// With 5 reminders the title shows, for example, "title（5）".
			title.setText(titles[position] + "（" + reminders.size() + "）");
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, ActivityReminder.class).putExtra("type", type));
				}
			});
			CheckBox check = (CheckBox) row.findViewById(R.id.sub_reminder_check);
			// A recycled row still carries the previous type's listener. Removing it first stops
			// setChecked from storing this row's value under the old type.
			check.setOnCheckedChangeListener(null);
			// Reflects the stored choice, which is true when the type has never been changed.
			check.setChecked(isSubscribed(context, type));
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					setSubscribed(context, type, checked);
				}
			});
		}
	}
}
