/*
 * Picking an address sets the start or end point of the route query, depending on which point
 * button is being chosen. That button's text becomes the address title. The address then moves to
 * the front of the shared address list, kept once per title, before the screen steps back.
 */
package com.evvirio.mph.component;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.LatLonPoint;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.ui.querycircuit.QueryAddressData;

import java.util.Iterator;
import java.util.List;

/**
 * 地址列表：选中的地址成为起点或终点（看正在选择哪个按钮），并保存到地址记录的最前面
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
	private final ActivityQueryCircuit activity;

	AddressItemClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QueryAddressData address = (QueryAddressData) parent.getItemAtPosition(position);
		LatLonPoint point = new LatLonPoint(address.getLatitude(), address.getLongitude());
		if (activity.selectedPointButton == activity.startPointButton) {
			activity.startPoint = point;
		} else {
			activity.endPoint = point;
		}
		activity.selectedPointButton.setText(address.getTitle());
		List saved = AppGlobalState.getInstance(activity).getAddressList();
		// Every entry with the same title is removed first, so the list holds each title once,
		// newest first.
		for (Iterator iter = saved.iterator(); iter.hasNext();) {
			if (((QueryAddressData) iter.next()).getTitle().equals(address.getTitle())) {
				iter.remove();
			}
		}
		saved.add(0, address);
		activity.addressAdapter.notifyDataSetChanged();
		activity.goBack();
	}
}
