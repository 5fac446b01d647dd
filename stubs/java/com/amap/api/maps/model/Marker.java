// Stand-in for AMap's map SDK: a marker on the map; keeps its options, an attached object and
// whether its info window is shown. remove() takes it out of the map's marker list.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
	private final List<Marker> owner;
	private final MarkerOptions options;
	private Object object;
	private boolean infoWindowShown;

	/** Made by AMap.addMarker; owner is the map's marker list. */
	public Marker(List<Marker> owner, MarkerOptions options) {
		this.owner = owner;
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public void remove() {
		owner.remove(this);
	}
}
