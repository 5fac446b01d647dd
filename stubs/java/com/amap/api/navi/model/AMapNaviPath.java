// Stand-in for AMap's navigation SDK: a calculated route, straight lines through the given
// points (each leg cut into a few pieces) and its length (great-circle metres).
package com.amap.api.navi.model;

import com.amap.api.GreatCircle;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
	private static final int PIECES = 4;

	private final List<NaviLatLng> coords = new ArrayList<NaviLatLng>();
	private final int allLength;

	/** points: the start, any waypoints, the end. */
	public AMapNaviPath(List<NaviLatLng> points) {
		double length = 0;
		coords.add(points.get(0));
		for (int i = 1; i < points.size(); i++) {
			NaviLatLng a = points.get(i - 1);
			NaviLatLng b = points.get(i);
			for (int k = 1; k <= PIECES; k++) {
				coords.add(new NaviLatLng(
						a.getLatitude() + (b.getLatitude() - a.getLatitude()) * k / PIECES,
						a.getLongitude() + (b.getLongitude() - a.getLongitude()) * k / PIECES));
			}
			length += distance(a, b);
		}
		allLength = (int) Math.round(length);
	}

	public List<NaviLatLng> getCoordList() {
		return coords;
	}

	/** Metres. */
	public int getAllLength() {
		return allLength;
	}

	/** Great-circle distance in metres. */
	public static double distance(NaviLatLng a, NaviLatLng b) {
		return GreatCircle.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
	}
}
