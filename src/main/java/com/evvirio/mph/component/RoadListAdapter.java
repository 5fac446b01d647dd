package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.ListDataAdapter;

/**
 * The roads handed to ActivityRoadStatusCityRoadList (its roadList, none while it is null): each
 * a Bundle with "name" and "roadCode"; a row shows the name and carries the code as its tag.
 */
public class RoadListAdapter extends ListDataAdapter {
	private final ActivityRoadStatusCityRoadList activity;

	public RoadListAdapter(ActivityRoadStatusCityRoadList activity) {
		super(activity, R.layout.road_grid_item);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.roadList == null ? 0 : activity.roadList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.roadList.get(position);
	}

	@Override
	protected void bindView(int position, View row) {
		Bundle road = (Bundle) getItem(position);
		TextView cell = (TextView) row;
		cell.setText(road.getString("name"));
		cell.setTag(road.getString("roadCode"));
	}
}
