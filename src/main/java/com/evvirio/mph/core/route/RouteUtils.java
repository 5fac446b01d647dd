package com.evvirio.mph.core.route;

import java.util.Iterator;
import java.util.List;

/**
 * 路线计算：两点间的距离，离某点最近的途经点
 */
public class RouteUtils {
	// 地球平均半径（米）
	private static final double EARTH_RADIUS = 6371000;

	/**
	 * Great-circle (haversine) distance in metres between two points given in degrees.
	 */
	public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double sinLat = Math.sin((radLat2 - radLat1) / 2);
		double sinLon = Math.sin(Math.toRadians(lon2 - lon1) / 2);
		double h = sinLat * sinLat + Math.cos(radLat1) * Math.cos(radLat2) * sinLon * sinLon;
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}

	/**
	 * The stop nearest to from among the stops at most distance metres away from it; null when
	 * there are no stops or none is that near.
	 */
	public static RouteStop findStop(List stops, double distance, RouteStop from) {
		RouteStop nearest = null;
		double nearestDistance = 0;
		if (stops != null) {
			for (Iterator iter = stops.iterator(); iter.hasNext();) {
				RouteStop stop = (RouteStop) iter.next();
				double d = getDistance(from.getLongitude(), from.getLatitude(),
						stop.getLongitude(), stop.getLatitude());
				if (d <= distance && (nearest == null || d < nearestDistance)) {
					nearest = stop;
					nearestDistance = d;
				}
			}
		}
		return nearest;
	}
}
