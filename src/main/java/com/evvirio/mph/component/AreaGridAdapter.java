package com.evvirio.mph.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.datastruct.RoadCrossingInfo;

/**
 * The crossings of an area (the activity's roadList, in its order): a cell with each address.
 */
public class AreaGridAdapter extends BaseAdapter {
	private final ActivityRoadStatusAreaIntersection activity;

	public AreaGridAdapter(ActivityRoadStatusAreaIntersection activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.roadList.size();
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
		TextView cell = (TextView) LayoutInflater.from(activity).inflate(R.layout.road_grid_item, parent, false);
		cell.setText(((RoadCrossingInfo) activity.roadList.get(position)).address);
		return cell;
	}
}
