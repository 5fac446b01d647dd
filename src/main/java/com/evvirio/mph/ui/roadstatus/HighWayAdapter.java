/*
 * Binds each HightWayData in the inherited data list to a highway_item row, writing its name and
 * status into the row's two text views; the row layout is the one handed to ListDataAdapter here.
 */
package com.evvirio.mph.ui.roadstatus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.ListDataAdapter;

/**
 * Highways and their states (HightWayData), one cell each.
 */
public class HighWayAdapter extends ListDataAdapter {

	public HighWayAdapter(Context context) {
		super(context, R.layout.highway_item);
	}

	@Override
	protected void bindView(int position, View row) {
		// The list must hold only HightWayData entries, or this cast fails for the row.
		HightWayData highway = (HightWayData) data.get(position);
		((TextView) row.findViewById(R.id.highway_name)).setText(highway.getName());
		((TextView) row.findViewById(R.id.highway_status)).setText(highway.getStatus());
	}
}
