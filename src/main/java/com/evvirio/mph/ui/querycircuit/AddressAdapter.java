/*
 * Each two-line row shows one QueryAddressData from the inherited data list. bindView casts every
 * item, so the list must hold only that type.
 */
package com.evvirio.mph.ui.querycircuit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvirio.mph.ui.ListDataAdapter;

/**
 * 地址列表：名称和详细地址（QueryAddressData）
 */
public class AddressAdapter extends ListDataAdapter {

	public AddressAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
	}

	@Override
	protected void bindView(int position, View row) {
		QueryAddressData address = (QueryAddressData) data.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(address.getTitle());
		((TextView) row.findViewById(android.R.id.text2)).setText(address.getSnippet());
	}
}
