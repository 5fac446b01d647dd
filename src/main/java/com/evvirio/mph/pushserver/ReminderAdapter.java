package com.evvirio.mph.pushserver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.component.ActivityReminder;
import com.evvirio.mph.ui.ListDataAdapter;
import com.example.trafficmanager3.R;

import java.util.List;

/**
 * The reminders of ActivityReminder (pushed DataConnectMessages, value "title_#time_#text"). A row
 * opens its reminder large, which then counts as read; a tap on the large view goes back to the
 * list (ReminderClickListener).
 */
public class ReminderAdapter extends ListDataAdapter {

	/** context: the ActivityReminder the list is in */
	public ReminderAdapter(Context context, List reminders) {
		super(context, R.layout.reminder_item);
		setData(reminders);
	}

	/** Title, time and text of a reminder; missing ones are "" */
	static String[] fields(DataConnectMessage reminder) {
		String[] fields = { "", "", "" };
		String[] given = reminder.getContent().getValue().split("_#", 3);
		System.arraycopy(given, 0, fields, 0, given.length);
		return fields;
	}

	@Override
	protected void bindView(int position, View row) {
		final DataConnectMessage reminder = (DataConnectMessage) data.get(position);
		String[] fields = fields(reminder);
		((TextView) row.findViewById(R.id.reminder_title)).setText(fields[0]);
		((TextView) row.findViewById(R.id.reminder_time)).setText(fields[1]);
		((TextView) row.findViewById(R.id.reminder_text)).setText(fields[2]);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBig(reminder);
			}
		});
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
