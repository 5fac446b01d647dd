package com.evvirio.mph.component;

import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.ListDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The city areas ({areaId, name}): each cell shows the name and carries the area code as its tag.
 */
public class RoadGridAdapter extends ListDataAdapter {
	final List<JSONObject> areas = new ArrayList<JSONObject>();

	public RoadGridAdapter(ActivityRoadStatusCityRoad activity) {
		super(activity, R.layout.road_grid_item);
		setData(areas);
	}

	@Override
	protected void bindView(int position, View row) {
		TextView cell = (TextView) row;
		cell.setText(areas.get(position).optString("name"));
		cell.setTag(areas.get(position).optString("areaId"));
	}
}
