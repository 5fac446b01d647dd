/*
 * Routes the navigation engine's events to the screens. getInstance keeps one manager, and init
 * makes it the engine's listener. The current NaviCallback then gets the init, route and start
 * events, while the NaviStatusListener gets the progress updates. Each forward checks for null, so
 * an event that arrives with no target set is dropped. destroy ends the engine and clears both
 * targets and the shared instance, so getInstance and init must run again before events flow.
 */
package com.evvirio.mph.common;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.NaviInfo;

/**
 * 导航管理：接收AMapNavi的回调，转发给当前的NaviCallback和NaviStatusListener
 */
public class NaviManager implements AMapNaviListener {
	private static NaviManager instance;

	private final Context context;
	private NaviCallback naviCallback;
	private NaviStatusListener naviStatusListener;

	private NaviManager(Context context) {
		this.context = context;
	}

	public static synchronized NaviManager getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, so a screen passed in is
			// not held by an instance that outlives it.
			instance = new NaviManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Makes this manager the navigation engine's listener.
	 */
	public void init() {
		AMapNavi.getInstance(context).setAMapNaviListener(this);
	}

	public void setNaviCallback(NaviCallback naviCallback) {
		this.naviCallback = naviCallback;
	}

	public void setNaviStatusListener(NaviStatusListener naviStatusListener) {
		this.naviStatusListener = naviStatusListener;
	}

	/**
	 * Stops navigation and drops the engine with its route; the next getInstance makes a new
	 * manager.
	 */
	public void destroy() {
		AMapNavi.getInstance(context).destroy();
		naviCallback = null;
		naviStatusListener = null;
		// Only this instance is cleared, so a newer manager that getInstance has already made
		// stays in place.
		synchronized (NaviManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	@Override
	public void onInitNaviSuccess() {
		if (naviCallback != null) {
			naviCallback.onNaviReady();
		}
	}

	@Override
	public void onCalculateRouteSuccess() {
		if (naviCallback != null) {
			naviCallback.onRouteCalculated();
		}
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		if (naviCallback != null) {
			naviCallback.onRouteFailed();
		}
	}

	@Override
	public void onStartNavi(int naviType) {
		if (naviCallback != null) {
			naviCallback.showDataWarning();
		}
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
		if (naviStatusListener != null) {
			naviStatusListener.onNaviInfoChanged(naviInfo);
		}
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
		if (naviStatusListener != null) {
			naviStatusListener.onNaviInfoUpdate(naviInfo);
		}
	}

	@Override
	public void onArriveDestination() {
	}
}
