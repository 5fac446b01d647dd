/*
 * Checks RouteUtils.findStop, which picks the stop nearest a point among those within a given
 * distance. Stops are built with the stop helper at known offsets from one starting point.
 */
package com.evvirio.mph.core.route;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The arithmetic of the navigation's road-status stops */
public class RouteUtilsTest {
	private static RouteStop stop(String address, double latitude, double longitude) {
		RouteStop stop = new RouteStop();
		stop.setAddress(address);
		stop.setLatitude(latitude);
		stop.setLongitude(longitude);
		return stop;
	}

	@Test
	public void findsTheStopNearestThePointWithinTheDistanceAndNoneWhenAllAreTooFar() {
		RouteStop from = stop("起点", 36.0671, 120.3826);
		RouteStop east = stop("东", 36.0671, 120.3926);// about 900 m
		RouteStop north = stop("北", 36.0691, 120.3826);// about 220 m
		RouteStop far = stop("远", 36.1000, 120.3826);// about 3.7 km
		List stops = Arrays.asList(east, far, north);
		// North is nearest even though it is listed last, so list order does not decide the
		// result.
		assertSame(north, RouteUtils.findStop(stops, 1000, from));
		assertSame(east, RouteUtils.findStop(Arrays.asList(far, east), 1000, from));
		// With a 200 m limit even north, about 220 m away, is too far, so no stop is found.
		assertNull(RouteUtils.findStop(stops, 200, from));
		// A null list gives null rather than an exception.
		assertNull(RouteUtils.findStop(null, 1000, from));
	}
}
