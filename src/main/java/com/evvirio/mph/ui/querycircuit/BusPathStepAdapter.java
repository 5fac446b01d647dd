package com.evvirio.mph.ui.querycircuit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusWalkItem;

/**
 * 公交方案的分段列表：显示QueryRecorderData中选中方案的每一段
 */
public class BusPathStepAdapter extends BaseAdapter {
	private final Context context;
	private QueryRecorderData recorderData;

	public BusPathStepAdapter(Context context) {
		this.context = context;
	}

	public void setRecorderData(QueryRecorderData recorderData) {
		this.recorderData = recorderData;
	}

	@Override
	public int getCount() {
		return recorderData == null || recorderData.getBusPath() == null ? 0
				: recorderData.getBusPath().getSteps().size();
	}

	@Override
	public Object getItem(int position) {
		return recorderData.getBusPath().getSteps().get(position);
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
		RouteBusWalkItem walk = ((BusStep) getItem(position)).getWalk();
		((TextView) convertView.findViewById(android.R.id.text1)).setText(
				(position + 1) + ". 步行" + Math.round(walk.getDistance()) + "米");
		((TextView) convertView.findViewById(android.R.id.text2)).setText("约" + (walk.getDuration() / 60) + "分钟");
		return convertView;
	}
}
