/*
 * Records the start-point button as the selected one on ActivityQueryCircuit, then asks the
 * activity to show its address list.
 */
package com.evvirio.mph.component;

import android.view.View;

/**
 * 起点按钮：选择起点
 */
class StartPointClickListener implements View.OnClickListener {
	private final ActivityQueryCircuit activity;

	StartPointClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedPointButton = activity.startPointButton;
		activity.showAddressList();
	}
}
