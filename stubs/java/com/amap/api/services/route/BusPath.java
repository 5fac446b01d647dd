// Stand-in for AMap's search SDK: one bus route, the sum of its steps (walks only, so it is free).
package com.amap.api.services.route;

import java.util.List;

public class BusPath {
	private final List<BusStep> steps;

	BusPath(List<BusStep> steps) {
		this.steps = steps;
	}

	/** Yuan. */
	public float getCost() {
		return 0;
	}

	/** Metres. */
	public float getDistance() {
		return getWalkDistance();
	}

	/** Seconds. */
	public long getDuration() {
		long duration = 0;
		for (BusStep step : steps) {
			duration += step.getWalk().getDuration();
		}
		return duration;
	}

	/** Metres. */
	public float getWalkDistance() {
		float distance = 0;
		for (BusStep step : steps) {
			distance += step.getWalk().getDistance();
		}
		return distance;
	}

	public List<BusStep> getSteps() {
		return steps;
	}
}
