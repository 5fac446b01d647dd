/*
 * A plain value holder. The coordinates stay 0 and the texts stay null until the setters run.
 * AddressAdapter shows the title and snippet.
 */
package com.evvirio.mph.ui.querycircuit;

/**
 * 一个可选的地址（POI搜索结果或保存的地址）
 */
public class QueryAddressData {
	private double longitude;
	private double latitude;
	private String title;
	private String snippet;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}
}
