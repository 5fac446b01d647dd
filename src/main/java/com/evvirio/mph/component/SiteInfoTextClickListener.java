package com.evvirio.mph.component;

import android.view.View;

/**
 * “站点信息”标签：显示站点信息页面
 */
class SiteInfoTextClickListener implements View.OnClickListener {
	private final ActivityQueryCircuit activity;

	SiteInfoTextClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Shows the site information panel and hides the route panel, swapping the two in one tap.
		activity.siteInfoPanel.setVisibility(View.VISIBLE);
		activity.circuitPanel.setVisibility(View.GONE);
	}
}
