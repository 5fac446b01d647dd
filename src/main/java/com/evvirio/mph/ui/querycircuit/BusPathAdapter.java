package com.evvirio.mph.ui.querycircuit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;

import java.util.List;

/**
 * 公交方案列表：每行是一个方案的用时、步行距离和票价
 */
public class BusPathAdapter extends BaseAdapter {
	private final Context context;
	private List data;

	public BusPathAdapter(Context context) {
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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		BusPath path = (BusPath) data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText("方案" + (position + 1));
		((TextView) convertView.findViewById(android.R.id.text2)).setText("约" + (path.getDuration() / 60)
				+ "分钟 | 步行" + Math.round(path.getWalkDistance()) + "米 | " + path.getCost() + "元");
		return convertView;
	}
}
