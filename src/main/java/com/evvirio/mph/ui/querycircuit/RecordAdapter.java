/*
 * Each one-line row shows one QueryRecorderData from the inherited data list, as the start title,
 * an arrow and the end title. A null title appears as "null".
 */
package com.evvirio.mph.ui.querycircuit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evvirio.mph.ui.ListDataAdapter;

/**
 * 查询记录列表：每行是一次查询的起点和终点（QueryRecorderData）
 */
public class RecordAdapter extends ListDataAdapter {

	public RecordAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	@Override
	protected void bindView(int position, View row) {
		QueryRecorderData record = (QueryRecorderData) data.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(
				record.getStartTitle() + " → " + record.getEndTitle());
	}
}
