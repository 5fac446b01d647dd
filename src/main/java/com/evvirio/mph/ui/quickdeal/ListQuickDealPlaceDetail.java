/*
 * Only supplies the raw resource quick_deal_places and the detail activity class to PlaceList,
 * which holds all the behaviour.
 */
package com.evvirio.mph.ui.quickdeal;

import android.content.Context;
import android.util.AttributeSet;

import com.example.trafficmanager3.R;
import com.evvirio.mph.component.ActivityQuicklyDealPlaceDetail;
import com.evvirio.mph.ui.widget.PlaceList;

/**
 * 快速处理服务点：各区域，选定区域后为该区域的服务点
 */
public class ListQuickDealPlaceDetail extends PlaceList {
	public ListQuickDealPlaceDetail(Context context, AttributeSet attrs) {
		super(context, attrs, R.raw.quick_deal_places, ActivityQuicklyDealPlaceDetail.class);
	}
}
