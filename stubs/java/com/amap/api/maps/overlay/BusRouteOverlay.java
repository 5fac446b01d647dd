// Stand-in for AMap's map SDK: the layer showing a bus route. It draws nothing: addToMap puts
// start and end markers on the map, removeFromMap takes them off, zoomToSpan centres the camera
// between the two points.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

import java.util.ArrayList;
import java.util.List;

public class BusRouteOverlay {
	private final AMap map;
	private final BusPath path;
	private final LatLonPoint start;
	private final LatLonPoint end;
	private final List<Marker> markers = new ArrayList<Marker>();

	public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint end) {
		this.map = map;
		this.path = path;
		this.start = start;
		this.end = end;
	}

	public void addToMap() {
		markers.add(map.addMarker(new MarkerOptions().position(toLatLng(start))));
		markers.add(map.addMarker(new MarkerOptions().position(toLatLng(end))));
	}

	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	public void zoomToSpan() {
		map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
				(start.getLatitude() + end.getLatitude()) / 2,
				(start.getLongitude() + end.getLongitude()) / 2)));
	}

	private static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
