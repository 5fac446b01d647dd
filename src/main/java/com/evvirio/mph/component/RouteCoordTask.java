/*
 * Runs off the UI thread, walking the route's coordinates in order and matching each against the
 * road sections, then hands the results to the map screen through its handler.
 */
package com.evvirio.mph.component;

import com.amap.api.navi.model.NaviLatLng;
import com.evvirio.mph.core.route.RouteStop;
import com.evvirio.mph.core.route.RouteUtils;
import com.evvirio.mph.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 后台找出导航路线经过的路况点：离路线某个坐标点不超过STOP_RANGE米的路段，按路线的先后顺序放入
 * result（图片也在这里解码），然后在界面线程中成为导航的途经点，显示为图片和地图标记。
 */
class RouteCoordTask implements Runnable {
	// 路况点离路线的最大距离（米）
	static final double STOP_RANGE = 500;

	private final ActivityNaviMap activity;
	private final List coords;
	private final ArrayList result;
	private final List sections;

	RouteCoordTask(ActivityNaviMap activity, List coords, ArrayList result, List sections) {
		this.activity = activity;
		this.coords = coords;
		this.result = result;
		this.sections = sections;
	}

	@Override
	public void run() {
		// Working on a copy lets a matched section be dropped so it is added once, without
		// changing the caller's sections list.
		List left = new ArrayList(sections);
		for (int i = 0; i < coords.size(); i++) {
			NaviLatLng coord = (NaviLatLng) coords.get(i);
			for (int k = 0; k < left.size(); k++) {
				JSONObject section = (JSONObject) left.get(k);
				double latitude = section.optDouble("latitude");
				double longitude = section.optDouble("longitude");
				// Longitude comes before latitude for both points; a section 300 m from a
				// coordinate matches, one 600 m away does not.
				if (RouteUtils.getDistance(coord.getLongitude(), coord.getLatitude(), longitude, latitude) <= STOP_RANGE) {
					RouteStop stop = new RouteStop();
					stop.setAddress(section.optString("address"));
					stop.setDetail(section.optString("detail"));
					stop.setLatitude(latitude);
					stop.setLongitude(longitude);
					stop.setPicture(DeviceUtils.decodeBitmap(section.optString("imgStr")));
					result.add(stop);
					// Stepping k back makes the loop check the section that the removal shifted
					// into index k.
					left.remove(k--);
				}
			}
		}
		// Views are touched only on the UI thread; result is the caller's list itself, so
		// activity.stops and the adapter share it.
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.stops = result;
				activity.queryAdapter.setData(result);
				activity.queryAdapter.notifyDataSetChanged();
				activity.refreshMarkers();
			}
		});
	}
}
