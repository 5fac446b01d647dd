/*
 * Rows come from the steps of the bus path held in recorderData, not from the inherited data list.
 * Each row shows only the walking part of its step.
 */
package com.evvirio.mph.ui.querycircuit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusWalkItem;
import com.evvirio.mph.ui.ListDataAdapter;

/**
 * 公交方案的分段列表：显示QueryRecorderData中选中方案的每一段
 */
public class BusPathStepAdapter extends ListDataAdapter {
	private QueryRecorderData recorderData;

	public BusPathStepAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
	}

	public void setRecorderData(QueryRecorderData recorderData) {
		this.recorderData = recorderData;
	}

	@Override
	public int getCount() {
		// Zero rows until setRecorderData has supplied data whose bus path is set.
		return recorderData == null || recorderData.getBusPath() == null ? 0
				: recorderData.getBusPath().getSteps().size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes recorderData and its path are set, which getCount being above zero guarantees.
		return recorderData.getBusPath().getSteps().get(position);
	}

	@Override
	protected void bindView(int position, View row) {
		RouteBusWalkItem walk = ((BusStep) getItem(position)).getWalk();
		((TextView) row.findViewById(android.R.id.text1)).setText(
				(position + 1) + ". 步行" + Math.round(walk.getDistance()) + "米");
		((TextView) row.findViewById(android.R.id.text2)).setText("约" + (walk.getDuration() / 60) + "分钟");
	}
}
