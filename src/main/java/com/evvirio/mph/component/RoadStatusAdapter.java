package com.evvirio.mph.component;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.R;

/**
 * The entries of the road status menu (R.array.road_status_items): each row shows an entry's
 * title, description and icon and carries the entry (a TypedArray whose index 4 is the screen to
 * open) as its tag.
 */
public class RoadStatusAdapter extends BaseAdapter {
	private final ActivityRoadStatus activity;
	private final TypedArray entries;

	public RoadStatusAdapter(ActivityRoadStatus activity) {
		this.activity = activity;
		entries = activity.getResources().obtainTypedArray(R.array.road_status_items);
	}

	@Override
	public int getCount() {
		return entries.length();
	}

	@Override
	public Object getItem(int position) {
		return activity.getResources().obtainTypedArray(entries.getResourceId(position, 0));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = activity.inflater.inflate(R.layout.road_status_item, parent, false);
		TypedArray entry = (TypedArray) getItem(position);
		((TextView) row.findViewById(R.id.road_status_title)).setText(entry.getString(0));
		((TextView) row.findViewById(R.id.road_status_desc)).setText(entry.getString(1));
		((ImageView) row.findViewById(R.id.road_status_icon)).setImageDrawable(entry.getDrawable(2));
		row.setBackgroundColor(entry.getColor(3, 0));
		row.setTag(entry);
		return row;
	}
}
