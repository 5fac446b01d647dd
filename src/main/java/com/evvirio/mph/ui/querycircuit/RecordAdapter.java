package com.evvirio.mph.ui.querycircuit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 查询记录列表：每行是一次查询的起点和终点（QueryRecorderData）
 */
public class RecordAdapter extends BaseAdapter {
	private final Context context;
	private List data;

	public RecordAdapter(Context context) {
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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		QueryRecorderData record = (QueryRecorderData) data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(
				record.getStartTitle() + " → " + record.getEndTitle());
		return convertView;
	}
}
