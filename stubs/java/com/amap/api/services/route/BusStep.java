// Stand-in for AMap's search SDK: one step of a bus route (here always a walk).
package com.amap.api.services.route;

public class BusStep {
	private final RouteBusWalkItem walk;

	BusStep(RouteBusWalkItem walk) {
		this.walk = walk;
	}

	public RouteBusWalkItem getWalk() {
		return walk;
	}
}
