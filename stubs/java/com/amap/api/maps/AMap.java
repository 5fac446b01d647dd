// Stand-in for AMap's map SDK: the map object. It draws nothing; it keeps its markers, camera,
// listeners and location source. With "my location" enabled it activates the source and keeps
// the locations the source reports, centring the camera on them.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private LatLng target = new LatLng(0, 0);
	private float zoom = 10;
	private OnMarkerClickListener markerClickListener;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private Location myLocation;

	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		public void onLocationChanged(Location location) {
			myLocation = location;
			if (location != null && myLocationType == LOCATION_TYPE_LOCATE) {
				target = new LatLng(location.getLatitude(), location.getLongitude());
			}
		}
	};

	AMap() {
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	/** The markers on the map */
	public List<Marker> getMapScreenMarkers() {
		// Returns every added marker whatever the camera shows, unlike AMap, which lists only the
		// markers inside the visible screen.
		return new ArrayList<Marker>(markers);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		// The listener is only kept: nothing here ever calls it, while the real map calls it when
		// a marker is tapped.
		markerClickListener = listener;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		if (locationSource != null && myLocationEnabled) {
			locationSource.deactivate();
		}
		locationSource = source;
		if (locationSource != null && myLocationEnabled) {
			locationSource.activate(myLocationListener);
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource != null) {
			if (enabled) {
				locationSource.activate(myLocationListener);
			} else {
				locationSource.deactivate();
			}
		}
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}
}
