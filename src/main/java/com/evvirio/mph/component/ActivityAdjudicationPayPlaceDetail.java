/*
 * Shows the payment-place details for a chosen area: addContents keeps the
 * ListAdjudicationPayPlaceDetail returned by addContentSingleItem, onCreate reads the "area" extra
 * into areaName, and onResume hands that area to the list.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.adjudication.ListAdjudicationPayPlaceDetail;

public class ActivityAdjudicationPayPlaceDetail extends ActivityBasic2 {
    /**
     * 缴费地点详情列表
     */
    ListAdjudicationPayPlaceDetail placeDetailList;
    /**
     * 选择的区域值
     */
    public String areaName;

    @Override
    public void addContents() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The cast requires the view returned for this layout to be a
        // ListAdjudicationPayPlaceDetail, since onResume calls setArea on it.
        placeDetailList = (ListAdjudicationPayPlaceDetail) addContentSingleItem(inflater, params, 
                R.layout.activity_adjudication_pay_place_detail,
                1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题栏
        mActionBar.setTitle(getResources().getString(
                R.string.TrafficCenter));
        // 隐藏消息栏
        mMessageBar.setVisibility(View.GONE);
        // It is null when the intent has no "area" extra.
        areaName = this.getIntent().getStringExtra("area");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, so the list receives areaName again whenever the screen
        // returns to the front; when the extra was missing, null is passed.
        placeDetailList.setArea(areaName);
    }
}
