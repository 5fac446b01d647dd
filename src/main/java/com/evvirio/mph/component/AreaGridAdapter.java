package com.evvirio.mph.component;

import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.ListDataAdapter;
import com.evvirio.mph.ui.datastruct.RoadCrossingInfo;

/**
 * The crossings of an area (the activity's roadList, in its order): a cell with each address.
 */
public class AreaGridAdapter extends ListDataAdapter {

	public AreaGridAdapter(ActivityRoadStatusAreaIntersection activity) {
		super(activity, R.layout.road_grid_item);
		setData(activity.roadList);
	}

	@Override
	protected void bindView(int position, View row) {
		((TextView) row).setText(((RoadCrossingInfo) data.get(position)).address);
	}
}
