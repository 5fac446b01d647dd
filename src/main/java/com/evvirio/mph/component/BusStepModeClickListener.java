/*
 * Toggles the step list over the map. The button's text names the view the next tap shows: 地图
 * while the list is visible, 列表 while it is hidden.
 */
package com.evvirio.mph.component;

import android.view.View;

/**
 * 分段/地图切换按钮：隐藏分段列表看地图上的线路，或重新显示列表
 */
class BusStepModeClickListener implements View.OnClickListener {
	private final ActivityQueryCircuit activity;

	BusStepModeClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.circuitLayout.getVisibility() == View.VISIBLE) {
			activity.circuitLayout.setVisibility(View.GONE);
			activity.busStepModeButton.setText("列表");
		} else {
			activity.circuitLayout.setVisibility(View.VISIBLE);
			activity.busStepModeButton.setText("地图");
		}
	}
}
