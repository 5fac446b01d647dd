/*
 * Binds PlaceList to the raw resource adjudication_pay_places and to
 * ActivityAdjudicationPayPlaceDetail; every other behaviour comes from PlaceList.
 */
package com.evvirio.mph.ui.adjudication;

import android.content.Context;
import android.util.AttributeSet;

import com.example.trafficmanager3.R;
import com.evvirio.mph.component.ActivityAdjudicationPayPlaceDetail;
import com.evvirio.mph.ui.widget.PlaceList;

/**
 * 交通违法处理地点：各区域，选定区域后为该区域的处理地点
 */
public class ListAdjudicationPayPlaceDetail extends PlaceList {
	public ListAdjudicationPayPlaceDetail(Context context, AttributeSet attrs) {
		super(context, attrs, R.raw.adjudication_pay_places, ActivityAdjudicationPayPlaceDetail.class);
	}
}
