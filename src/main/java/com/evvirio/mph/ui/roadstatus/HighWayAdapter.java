package com.evvirio.mph.ui.roadstatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Highways and their states (HightWayData), one cell each.
 */
public class HighWayAdapter extends BaseAdapter {
	private final Context context;
	private List list = new ArrayList();

	public HighWayAdapter(Context context) {
		this.context = context;
	}

	public void setData(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.highway_item, parent, false);
		}
		HightWayData data = (HightWayData) list.get(position);
		((TextView) convertView.findViewById(R.id.highway_name)).setText(data.getName());
		((TextView) convertView.findViewById(R.id.highway_status)).setText(data.getStatus());
		return convertView;
	}
}
