/*
 * ArrayAdapter rows for IntersectionStatus items in the platform two-line layout. The first line
 * gets the name and the second an active or inactive string.
 */
package com.evvirio.mph.ui.admin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;

import java.util.List;

/**
 * Rows of the intersection list: the name, and under it the state.
 */
public class IntersectionAdapter extends ArrayAdapter<IntersectionStatus> {
	public IntersectionAdapter(Context context, List<IntersectionStatus> statuses) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, statuses);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the row and writes the item's toString into text1,
		// which the next lines overwrite with the name.
		View row = super.getView(position, convertView, parent);
		IntersectionStatus status = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(status.getName());
		((TextView) row.findViewById(android.R.id.text2)).setText(status.isActive()
				? R.string.intersection_active : R.string.intersection_inactive);
		return row;
	}
}
