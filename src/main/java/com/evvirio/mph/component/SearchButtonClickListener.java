/*
 * Starts the route screen's place search for the address typed in.
 */
package com.evvirio.mph.component;

import android.view.View;

/**
 * 搜索按钮：按输入的地址搜索地点
 */
class SearchButtonClickListener implements View.OnClickListener {
	private final ActivityQueryCircuit activity;

	SearchButtonClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchPoi();
	}
}
