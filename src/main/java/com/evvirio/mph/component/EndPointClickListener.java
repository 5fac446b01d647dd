/*
 * Marks the end point button as the selected one before the address list is shown, so the list
 * opens with the end point already chosen.
 */
package com.evvirio.mph.component;

import android.view.View;

/**
 * 终点按钮：选择终点
 */
class EndPointClickListener implements View.OnClickListener {
	private final ActivityQueryCircuit activity;

	EndPointClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedPointButton = activity.endPointButton;
		activity.showAddressList();
	}
}
