// Stand-in for AMap's search SDK: the walking part of a bus-route step.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RouteBusWalkItem {
	private final LatLonPoint origin;
	private final LatLonPoint destination;
	private final float distance;
	private final long duration;

	RouteBusWalkItem(LatLonPoint origin, LatLonPoint destination, float distance, long duration) {
		this.origin = origin;
		this.destination = destination;
		this.distance = distance;
		this.duration = duration;
	}

	public LatLonPoint getOrigin() {
		return origin;
	}

	public LatLonPoint getDestination() {
		return destination;
	}

	/** Metres. */
	public float getDistance() {
		return distance;
	}

	/** Seconds. */
	public long getDuration() {
		return duration;
	}
}
