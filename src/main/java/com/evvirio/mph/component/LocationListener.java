/*
 * Feeds location fixes to the location layer of the query circuit screen's map.
 */
package com.evvirio.mph.component;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 公交查询的定位监听：把定位结果交给地图的定位层
 */
class LocationListener implements AMapLocationListener {
	private final ActivityQueryCircuit activity;

	LocationListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A fix is dropped while the layer has no listener set, or when the fix is null or has a
		// nonzero error code.
		if (activity.locationChangedListener != null && location != null && location.getErrorCode() == 0) {
			activity.locationChangedListener.onLocationChanged(location);
		}
	}
}
