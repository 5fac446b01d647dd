// Stand-in for AMap's location SDK: one location fix (an android Location plus address fields).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final String address;
	private final String cityCode;

	AMapLocation(double latitude, double longitude, String address, String cityCode) {
		super("amap");
		setLatitude(latitude);
		setLongitude(longitude);
		this.address = address;
		this.cityCode = cityCode;
	}

	/** 0 means a good fix; the stand-in's fixes always are. */
	public int getErrorCode() {
		return 0;
	}

	public String getAddress() {
		return address;
	}

	public String getCityCode() {
		return cityCode;
	}
}
