// Stand-in for AMap's navigation SDK: a calculated route, straight lines through the given
// points (each leg cut into a few pieces), its length (great-circle metres) and its time at an
// assumed 40 km/h.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
	private static final int PIECES = 4;
	private static final double SPEED = 40 / 3.6;// 米/秒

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

	/** Seconds. */
	public int getAllTime() {
		return (int) Math.round(allLength / SPEED);
	}

	public NaviLatLng getStartPoint() {
		return coords.get(0);
	}

	public NaviLatLng getEndPoint() {
		return coords.get(coords.size() - 1);
	}

	/** Haversine distance in metres. */
	public static double distance(NaviLatLng a, NaviLatLng b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
