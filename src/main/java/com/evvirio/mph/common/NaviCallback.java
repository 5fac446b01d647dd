package com.evvirio.mph.common;

/**
 * 导航过程的回调（由NaviManager转发）
 */
public interface NaviCallback {
	/** 导航引擎初始化完成 */
	void onNaviReady();

	/** 导航已开始，可以提示流量使用 */
	void showDataWarning();

	/** 算路成功 */
	void onRouteCalculated();

	/** 算路失败 */
	void onRouteFailed();
}
