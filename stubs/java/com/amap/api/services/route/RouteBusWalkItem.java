// Stand-in for AMap's search SDK: the walking part of a bus-route step.
package com.amap.api.services.route;

public class RouteBusWalkItem {
	private final float distance;
	private final long duration;

	RouteBusWalkItem(float distance, long duration) {
		this.distance = distance;
		this.duration = duration;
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
