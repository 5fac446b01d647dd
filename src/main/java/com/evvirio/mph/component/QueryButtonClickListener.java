/*
 * Starts the route-planning screen's bus query with whatever start and end points it currently
 * holds.
 */
package com.evvirio.mph.component;

import android.view.View;

/**
 * 查询按钮：查询起点到终点的公交方案
 */
class QueryButtonClickListener implements View.OnClickListener {
	private final ActivityQueryCircuit activity;

	QueryButtonClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryBusRoute();
	}
}
