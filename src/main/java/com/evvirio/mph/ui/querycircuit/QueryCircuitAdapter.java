package com.evvirio.mph.ui.querycircuit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.core.route.RouteStop;

import java.util.List;

/**
 * 导航路线途经点的图片（画廊），顺序与途经点列表相同
 */
public class QueryCircuitAdapter extends BaseAdapter {
	private final Context context;
	private List data;

	public QueryCircuitAdapter(Context context) {
		this.context = context;
	}

	public void setData(List data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_navi_picture, parent, false);
		}
		RouteStop stop = (RouteStop) data.get(position);
		((ImageView) convertView.findViewById(R.id.navi_picture)).setImageBitmap(stop.getPicture());
		((TextView) convertView.findViewById(R.id.navi_address)).setText(stop.getAddress());
		return convertView;
	}
}
