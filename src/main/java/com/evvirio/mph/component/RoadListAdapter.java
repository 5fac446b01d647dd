package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;

/**
 * The roads handed to ActivityRoadStatusCityRoadList (its roadList, none while it is null): each
 * a Bundle with "name" and "roadCode"; a row shows the name and carries the code as its tag.
 */
public class RoadListAdapter extends BaseAdapter {
	private final ActivityRoadStatusCityRoadList activity;

	public RoadListAdapter(ActivityRoadStatusCityRoadList activity) {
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Bundle road = (Bundle) activity.roadList.get(position);
		TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.road_grid_item, parent, false);
		row.setText(road.getString("name"));
		row.setTag(road.getString("roadCode"));
		return row;
	}
}
