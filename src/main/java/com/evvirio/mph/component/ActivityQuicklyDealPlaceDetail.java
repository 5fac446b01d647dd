/*
 * Shows a place-detail list and tells it which area to display. The list view is created in
 * addContents and the area string is read from the intent in onCreate. onResume passes the area to
 * the list each time the screen returns to the foreground.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.quickdeal.ListQuickDealPlaceDetail;

public class ActivityQuicklyDealPlaceDetail extends ActivityBasic2{
	ListQuickDealPlaceDetail placeDetailList;
	/**
	 * This screen's own area, set from its intent.
	 */
	public String area;
	@Override
	public void addContents() {
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		placeDetailList = (ListQuickDealPlaceDetail) addContentSingleItem(inflater,rp, R.layout.activity_quick_deal_place_detail, 1);
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mActionBar.setTitle(getResources().getString(R.string.lab_quickly_deal));
		area = getIntent().getStringExtra("area");
		mMessageBar.setVisibility(View.GONE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// placeDetailList must already be assigned by addContents here; when the intent lacks the
		// extra, null is passed as the area.
		placeDetailList.setArea(area);
	}
}
