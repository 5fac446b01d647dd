package com.evvirio.mph.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The city areas ({areaId, name}): each cell shows the name and carries the area code as its tag.
 */
public class RoadGridAdapter extends BaseAdapter {
	private final ActivityRoadStatusCityRoad activity;
	final List<JSONObject> areas = new ArrayList<JSONObject>();

	public RoadGridAdapter(ActivityRoadStatusCityRoad activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) LayoutInflater.from(activity).inflate(R.layout.road_grid_item, parent, false);
		cell.setText(areas.get(position).optString("name"));
		cell.setTag(areas.get(position).optString("areaId"));
		return cell;
	}
}
