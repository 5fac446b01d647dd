// Stand-in for AMap's navigation SDK: the callbacks AMapNavi reports (on the main thread).
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.NaviInfo;

public interface AMapNaviListener {
	void onInitNaviSuccess();

	void onCalculateRouteSuccess();

	/** errorCode -1: no start or no end point. */
	void onCalculateRouteFailure(int errorCode);

	void onStartNavi(int naviType);

	void onNaviInfoUpdate(NaviInfo naviInfo);

	void onNaviInfoUpdated(AMapNaviInfo naviInfo);

	void onArriveDestination();
}
