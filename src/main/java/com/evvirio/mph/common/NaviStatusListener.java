package com.evvirio.mph.common;

import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.NaviInfo;

/**
 * 导航信息监听器（由NaviManager转发）
 */
public interface NaviStatusListener {
	/** 导航信息更新（当前位置、剩余距离） */
	void onNaviInfoChanged(NaviInfo information);

	/** 旧版导航信息更新 */
	void onNaviInfoUpdate(AMapNaviInfo information);
}
