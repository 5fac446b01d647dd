/*
 * Shows the payment-place selection screen; it inflates activity_adjudication_detail_lists, the
 * same layout ActivityAdjudicationDetail uses, and differs from it only in the TrafficCenter
 * title.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

/**
 * 罚款查询选择地点
 * 
 */
public class ActivityAdjudicationPayPlace extends ActivityBasic2 {
    @Override
    public void addContents() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater
                .from(ActivityAdjudicationPayPlace.this);
        addContentSingleItem(inflater, params,
                R.layout.activity_adjudication_detail_lists,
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
    }
}
