// Stand-in for AMap's navigation SDK, with no device or map server. calculateDriveRoute makes a
// straight-line AMapNaviPath; startNavi drives it: onStartNavi, then one NaviInfo per path point
// a second apart, then onArriveDestination. All callbacks come on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
	public static final int GPSNaviMode = 1;
	public static final int DrivingDefault = 0;
	private static final long STEP_MILLIS = 1000;
	private static AMapNavi instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Token of the posted navigation steps, so stopNavi removes only those. */
	private final Object naviToken = new Object();
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private AMapNaviPath naviPath;

	private AMapNavi() {
	}

	/**
	 * The context is ignored here, while the real SDK uses it to set navigation up.
	 */
	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	/** Replaces the listeners with this one, which then gets onInitNaviSuccess. */
	public void setAMapNaviListener(final AMapNaviListener listener) {
		listeners.clear();
		listeners.add(listener);
		handler.post(new Runnable() {
			public void run() {
				listener.onInitNaviSuccess();
			}
		});
	}

	public AMapNaviPath getNaviPath() {
		return naviPath;
	}

	/**
	 * The strategy is ignored here, while the real SDK chooses the route by it.
	 */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
			List<NaviLatLng> wayPoints, int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			post(0, new Event() {
				void send(AMapNaviListener l) {
					l.onCalculateRouteFailure(-1);
				}
			});
			return false;
		}
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from.get(0));
		if (wayPoints != null) {
			points.addAll(wayPoints);
		}
		points.add(to.get(0));
		naviPath = new AMapNaviPath(points);
		post(0, new Event() {
			void send(AMapNaviListener l) {
				l.onCalculateRouteSuccess();
			}
		});
		return true;
	}

	/**
	 * The naviType is only passed back in onStartNavi. Every type replays the path at one point
	 * per second, whereas the real SDK follows the device's GPS in GPSNaviMode.
	 */
	public boolean startNavi(final int naviType) {
		if (naviPath == null) {
			return false;
		}
		stopNavi();
		final List<NaviLatLng> coords = naviPath.getCoordList();
		postNavi(0, new Event() {
			void send(AMapNaviListener l) {
				l.onStartNavi(naviType);
			}
		});
		double left = naviPath.getAllLength();
		for (int i = 0; i < coords.size(); i++) {
			if (i > 0) {
				left = Math.max(0, left - AMapNaviPath.distance(coords.get(i - 1), coords.get(i)));
			}
			final NaviInfo info = new NaviInfo(coords.get(i), (int) Math.round(left));
			postNavi(i * STEP_MILLIS, new Event() {
				void send(AMapNaviListener l) {
					l.onNaviInfoUpdate(info);
					l.onNaviInfoUpdated(new AMapNaviInfo());
				}
			});
		}
		postNavi(coords.size() * STEP_MILLIS, new Event() {
			void send(AMapNaviListener l) {
				l.onArriveDestination();
			}
		});
		return true;
	}

	public void stopNavi() {
		handler.removeCallbacksAndMessages(naviToken);
	}

	public void destroy() {
		stopNavi();
		listeners.clear();
		naviPath = null;
		synchronized (AMapNavi.class) {
			instance = null;
		}
	}

	/** A callback sent to every listener. */
	private abstract static class Event {
		abstract void send(AMapNaviListener l);
	}

	private Runnable toAll(final Event event) {
		return new Runnable() {
			public void run() {
				for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
					event.send(l);
				}
			}
		};
	}

	private void post(long delay, Event event) {
		handler.postDelayed(toAll(event), delay);
	}

	private void postNavi(long delay, Event event) {
		handler.postAtTime(toAll(event), naviToken, SystemClock.uptimeMillis() + delay);
	}
}
