/*
 * Reads the activity's addresses list live on every call, so a notifyDataSetChanged after that
 * list changes is enough to redraw the grid.
 */
package com.evvirio.mph.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evvirio.mph.ui.datastruct.RoadAddress;
import com.evvirio.mph.ui.roadstatus.StructRoadCrossingStatus;

/**
 * The crossings of a road section (the activity's addresses, in their order), each a
 * StructRoadCrossingStatus cell.
 */
public class RoadTestGridAdapter extends BaseAdapter {
	private final ActivityRoadStatusCityRoadDetailTest activity;

	public RoadTestGridAdapter(ActivityRoadStatusCityRoadDetailTest activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// An item's id is just its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoadAddress crossing = (RoadAddress) activity.addresses.get(position);
		// A recycled cell is reused only when it already holds this very crossing object, compared
		// by identity, not by equality; otherwise a fresh cell is built for the crossing. The cast
		// holds because getView returns only StructRoadCrossingStatus cells.
		if (convertView != null && ((StructRoadCrossingStatus) convertView).getData() == crossing) {
			return convertView;
		}
		return new StructRoadCrossingStatus(activity, crossing);
	}
}
