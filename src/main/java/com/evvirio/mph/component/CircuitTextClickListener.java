/*
 * Tapping the circuit tab shows the route search panel and hides the site info panel, so only one
 * of the two stays on screen.
 */
package com.evvirio.mph.component;

import android.view.View;

/**
 * “线路查询”标签：显示线路查询面板
 */
class CircuitTextClickListener implements View.OnClickListener {
	private final ActivityQueryCircuit activity;

	CircuitTextClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.circuitPanel.setVisibility(View.VISIBLE);
		activity.siteInfoPanel.setVisibility(View.GONE);
	}
}
