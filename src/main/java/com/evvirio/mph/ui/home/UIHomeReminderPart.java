package com.evvirio.mph.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.component.ActivityReminderSub;

import java.util.List;

/**
 * The reminder part of the older home screen: one row per reminder category
 * (R.array.homereminderlistview: [2] title, [3] the screen's class, [4] type) with the number of
 * its reminders; a row opens the category's screen.
 */
public class UIHomeReminderPart extends UIHomePart {

	public UIHomeReminderPart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Builds the rows again with the present counts */
	public void refresh() {
		LinearLayout list = (LinearLayout) findViewById(R.id.reminder_part_list);
		if (list == null) {
			return;
		}
		list.removeAllViews();
		TypedArray categories = getResources().obtainTypedArray(R.array.homereminderlistview);
		for (int i = 0; i < categories.length(); i++) {
			TypedArray category = getResources().obtainTypedArray(categories.getResourceId(i, -1));
			int type = category.getInt(4, -1);
			// the illegal and move-car rows count the reminders pushed under their push types
			int pushType = type == getResources().getInteger(R.integer.self_define_type_illegal_reminder)
					? getResources().getInteger(R.integer.push_type_illegal_traffic)
					: type == getResources().getInteger(R.integer.self_define_type_move_car_reminder)
					? getResources().getInteger(R.integer.push_type_move_car_help) : type;
			// the row that opens ActivityReminderSub counts the types that screen lists
			int[] types = ActivityReminderSub.class.getName().equals(category.getString(3))
					? getResources().getIntArray(R.array.sub_reminder_types) : new int[] { pushType };
			int count = 0;
			for (int countedType : types) {
				List reminders = AppGlobalState.getInstance(getContext()).getReminders(countedType);
				count += reminders == null ? 0 : reminders.size();
			}
			TextView row = (TextView) View.inflate(getContext(), R.layout.activity_home_reminder_row, null);
			row.setText(category.getString(2) + "（" + count + "）");
			row.setTag(new Intent().setClassName(getContext(), category.getString(3)).putExtra("type", type));
			row.setOnClickListener(this);
			list.addView(row);
			category.recycle();
		}
		categories.recycle();
	}

	@Override
	public void onClick(View v) {
		getContext().startActivity((Intent) v.getTag());
	}
}
