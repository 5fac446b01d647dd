/*
 * Plain bean for one road-condition point: address, description and coordinates, all stored as
 * strings with getters and setters, and each null until set.
 */
package com.evvirio.mph.ui.datastruct;

/**
 * 一个路况点的实时路况：地址、路况说明和坐标
 */
public class CurrentRoadStatus {
	private String address;
	private String detail;
	/**
	 * The coordinates are text; nothing here checks or converts them.
	 */
	private String latitude;
	private String longitude;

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

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
