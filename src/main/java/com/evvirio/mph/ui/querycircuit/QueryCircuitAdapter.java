/*
 * Each gallery row takes one RouteStop from the inherited data list and shows its picture and
 * address. bindView casts every item, so the list must hold only RouteStop.
 */
package com.evvirio.mph.ui.querycircuit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.core.route.RouteStop;
import com.evvirio.mph.ui.ListDataAdapter;

/**
 * 导航路线途经点的图片（画廊），顺序与途经点列表相同
 */
public class QueryCircuitAdapter extends ListDataAdapter {

	public QueryCircuitAdapter(Context context) {
		super(context, R.layout.item_navi_picture);
	}

	@Override
	protected void bindView(int position, View row) {
		RouteStop stop = (RouteStop) data.get(position);
		((ImageView) row.findViewById(R.id.navi_picture)).setImageBitmap(stop.getPicture());
		((TextView) row.findViewById(R.id.navi_address)).setText(stop.getAddress());
	}
}
