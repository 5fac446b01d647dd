// Stand-in for AMap's map SDK: what a marker is made of; each setter returns this.
package com.amap.api.maps.model;

public class MarkerOptions {
	LatLng position;
	String title;
	String snippet;
	BitmapDescriptor icon;
	float anchorU = 0.5f;
	float anchorV = 1f;
	boolean perspective;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		this.perspective = perspective;
		return this;
	}
}
