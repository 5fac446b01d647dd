/*
 * Empties the address list shared app-wide through AppGlobalState, then has the adapter redraw and
 * hides the clear button, since there is nothing left to clear.
 */
package com.evvirio.mph.component;

import android.view.View;

import com.evvirio.mph.appglobal.AppGlobalState;

/**
 * 清除按钮：删除保存的地址
 */
class ClearAddressClickListener implements View.OnClickListener {
	private final ActivityQueryCircuit activity;

	ClearAddressClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppGlobalState.getInstance(activity).getAddressList().clear();
		activity.addressAdapter.notifyDataSetChanged();
		activity.clearAddressButton.setVisibility(View.GONE);
	}
}
