/*
 * Holds one coordinate of a route as latitude and longitude in double values.
 */
package com.evvirio.mph.core.route;

/**
 * 路线上的一个坐标点
 */
public class RoutePoint {
	private double latitude;
	private double longitude;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
