/*
 * Watches the address box and, when it becomes blank, lists the shared saved addresses again; only
 * afterTextChanged does anything.
 */
package com.evvirio.mph.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evvirio.mph.appglobal.AppGlobalState;

import java.util.List;

/**
 * 地址输入框：清空输入时重新列出保存的地址
 */
class AddressTextWatcher implements TextWatcher {
	private final ActivityQueryCircuit activity;

	AddressTextWatcher(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace counts as blank, and the clear button shows only when there are saved
		// addresses to clear.
		if (s.toString().trim().length() == 0) {
			List addressData = AppGlobalState.getInstance(activity).getAddressList();
			activity.addressAdapter.setData(addressData);
			activity.addressAdapter.notifyDataSetChanged();
			activity.clearAddressButton.setVisibility(addressData.size() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
