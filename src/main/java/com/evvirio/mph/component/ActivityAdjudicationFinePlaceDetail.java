/*
 * Shows the violations found for an area chosen when querying fines: onCreate reads the "area"
 * extra into areaName, and each onResume passes it to the ListAdjudicationPayFineDetail view that
 * addContents kept from addContentSingleItem.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.adjudication.ListAdjudicationPayFineDetail;

/**
 * 罚款查询选择地点查询出的违法列表
 * 
 */
public class ActivityAdjudicationFinePlaceDetail extends ActivityBasic2 {
    /**
     * 罚款地点详情列表
     */
    ListAdjudicationPayFineDetail payFineDetailList;
    /**
     * 地点代码
     */
    public String areaName;

    @Override
    public void addContents() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The cast requires the view returned by addContentSingleItem for this layout to be a
        // ListAdjudicationPayFineDetail; otherwise a ClassCastException is thrown.
        payFineDetailList = (ListAdjudicationPayFineDetail) addContentSingleItem(inflater, params,
                R.layout.activity_adjudication_pay_fine_detail,
                1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题栏
        mActionBar.setTitle(getResources().getString(
                R.string.MoneyPlace));
        // 隐藏消息栏
        mMessageBar.setVisibility(View.GONE);
        // It is null when the intent has no "area" extra.
        areaName = getIntent().getStringExtra("area");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // This runs on every resume, including the first one after onCreate, so the list gets the
        // area again whenever the screen comes back. It relies on addContents having already
        // stored the list.
        payFineDetailList.setArea(areaName);
    }
}
