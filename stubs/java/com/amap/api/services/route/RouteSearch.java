// Stand-in for AMap's search SDK: route search with no map server. calculateBusRouteAsyn answers
// its listener on the main thread, code 0, with one path of one walking step from the query's
// start to its end (great-circle distance, walked at 1.2 m/s); no path when a point is missing.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.GreatCircle;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
	public static final int BusDefault = 0;
	private static final double WALK_SPEED = 1.2;// 米/秒

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateBusRouteAsyn(BusRouteQuery query) {
		LatLonPoint from = query.fromAndTo.from;
		LatLonPoint to = query.fromAndTo.to;
		List<BusPath> paths = new ArrayList<BusPath>();
		if (from != null && to != null) {
			float distance = (float) GreatCircle.distance(from.getLatitude(), from.getLongitude(),
					to.getLatitude(), to.getLongitude());
			List<BusStep> steps = new ArrayList<BusStep>();
			steps.add(new BusStep(new RouteBusWalkItem(distance, Math.round(distance / WALK_SPEED))));
			paths.add(new BusPath(steps));
		}
		final BusRouteResult result = new BusRouteResult(from, to, paths);
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onBusRouteSearched(result, 0);
				}
			}
		});
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class BusRouteQuery {
		final FromAndTo fromAndTo;
		final int mode;
		final String city;
		final int nightFlag;

		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
			this.city = city;
			this.nightFlag = nightFlag;
		}
	}
}
