// Stand-in for AMap's navigation SDK: a navigation update, where the car is and how far is left.
package com.amap.api.navi.model;

public class NaviInfo {
	private final NaviLatLng coord;
	private final int pathRetainDistance;

	public NaviInfo(NaviLatLng coord, int pathRetainDistance) {
		this.coord = coord;
		this.pathRetainDistance = pathRetainDistance;
	}

	public NaviLatLng getCoord() {
		return coord;
	}

	/** Metres left to the destination. */
	public int getPathRetainDistance() {
		return pathRetainDistance;
	}
}
