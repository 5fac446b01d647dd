/*
 * Each row shows one BusPath from the inherited data list, labelled by its position counted from
 * 1.
 */
package com.evvirio.mph.ui.querycircuit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.evvirio.mph.ui.ListDataAdapter;

/**
 * 公交方案列表：每行是一个方案的用时、步行距离和票价
 */
public class BusPathAdapter extends ListDataAdapter {

	public BusPathAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
	}

	@Override
	protected void bindView(int position, View row) {
		// The duration is divided by 60 with integer truncation, so 150 shows as 2. The walk
		// distance is rounded, so 412.6 shows as 413.
		BusPath path = (BusPath) data.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText("方案" + (position + 1));
		((TextView) row.findViewById(android.R.id.text2)).setText("约" + (path.getDuration() / 60)
				+ "分钟 | 步行" + Math.round(path.getWalkDistance()) + "米 | " + path.getCost() + "元");
	}
}
