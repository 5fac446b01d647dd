package com.evvirio.mph.pushserver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.component.ActivityReminder;
import com.example.trafficmanager3.R;

import java.util.List;

/**
 * The reminders of ActivityReminder (pushed DataConnectMessages, value "title_#time_#text"). A row
 * opens its reminder large, which then counts as read; a tap on the large view goes back to the
 * list (ReminderClickListener).
 */
public class ReminderAdapter extends BaseAdapter {
	/** The ActivityReminder the list is in */
	Context context;
	private final List reminders;

	public ReminderAdapter(Context context, List reminders) {
		this.context = context;
		this.reminders = reminders;
	}

	/** Title, time and text of a reminder; missing ones are "" */
	static String[] fields(DataConnectMessage reminder) {
		String[] fields = { "", "", "" };
		String[] given = reminder.getContent().getValue().split("_#", 3);
		System.arraycopy(given, 0, fields, 0, given.length);
		return fields;
	}

	@Override
	public int getCount() {
		return reminders.size();
	}

	@Override
	public Object getItem(int position) {
		return reminders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.reminder_item, parent, false);
		}
		final DataConnectMessage reminder = (DataConnectMessage) reminders.get(position);
		String[] fields = fields(reminder);
		((TextView) convertView.findViewById(R.id.reminder_title)).setText(fields[0]);
		((TextView) convertView.findViewById(R.id.reminder_time)).setText(fields[1]);
		((TextView) convertView.findViewById(R.id.reminder_text)).setText(fields[2]);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBig(reminder);
			}
		});
		return convertView;
	}

	private void showBig(DataConnectMessage reminder) {
		View big = LayoutInflater.from(context).inflate(R.layout.reminder_big, null);
		String[] fields = fields(reminder);
		((TextView) big.findViewById(R.id.reminder_big_title)).setText(fields[0]);
		((TextView) big.findViewById(R.id.reminder_big_time)).setText(fields[1]);
		((TextView) big.findViewById(R.id.reminder_big_text)).setText(fields[2]);
		big.setOnClickListener(new ReminderClickListener(this));
		AppGlobalState.getInstance(context).markRead(reminder);
		((ActivityReminder) context).setBigStruct(big);
	}
}
