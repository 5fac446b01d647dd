/*
 * Holds one stop's address, detail text, coordinates and picture; RouteUtils.findStop measures
 * from its coordinates. Equality and hash use only address and coordinates, so equal stops can
 * differ in detail and picture.
 */
package com.evvirio.mph.core.route;

import android.graphics.Bitmap;

/**
 * 导航路线途经的路况点：地址、路况说明、坐标和路况图片
 */
public class RouteStop {
	private String address;
	private String detail;
	private double latitude;
	private double longitude;
	private Bitmap picture;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public Bitmap getPicture() {
		return picture;
	}

	public void setPicture(Bitmap picture) {
		this.picture = picture;
	}

	/**
	 * Two stops are the same when address and coordinates agree.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof RouteStop)) {
			return false;
		}
		RouteStop other = (RouteStop) o;
		// Null addresses match each other; coordinates must be exactly equal, so 30.0 and
		// 30.0000001 are different stops.
		return (address == null ? other.address == null : address.equals(other.address))
				&& latitude == other.latitude && longitude == other.longitude;
	}

	@Override
	public int hashCode() {
		// XOR of the three hashes, built from the same fields as equals so that equal stops hash
		// alike.
		return (address == null ? 0 : address.hashCode()) ^ Double.valueOf(latitude).hashCode()
				^ Double.valueOf(longitude).hashCode();
	}
}
