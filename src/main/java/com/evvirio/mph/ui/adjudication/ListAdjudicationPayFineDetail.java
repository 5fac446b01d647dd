/*
 * Binds PlaceList to the raw resource adjudication_fine_places and to
 * ActivityAdjudicationFinePlaceDetail; every other behaviour comes from PlaceList.
 */
package com.evvirio.mph.ui.adjudication;

import android.content.Context;
import android.util.AttributeSet;

import com.example.trafficmanager3.R;
import com.evvirio.mph.component.ActivityAdjudicationFinePlaceDetail;
import com.evvirio.mph.ui.widget.PlaceList;

/**
 * 罚款缴纳地点：各区域，选定区域后为该区域的缴纳地点
 */
public class ListAdjudicationPayFineDetail extends PlaceList {
	public ListAdjudicationPayFineDetail(Context context, AttributeSet attrs) {
		super(context, attrs, R.raw.adjudication_fine_places, ActivityAdjudicationFinePlaceDetail.class);
	}
}
