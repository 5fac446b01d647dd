/*
 * Shows the adjudication detail lists: addContents inflates activity_adjudication_detail_lists
 * into the base screen, and onCreate sets the lab_adjudication title and hides the inherited
 * message bar.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

public class ActivityAdjudicationDetail extends ActivityBasic2 {

    @Override
    public void addContents() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater
                .from(ActivityAdjudicationDetail.this);
        // ActivityAdjudicationPayPlace inflates this same layout and differs only in its title.
        addContentSingleItem(inflater, params,
                R.layout.activity_adjudication_detail_lists,
                1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题栏
        mActionBar.setTitle(getResources().getString(
                R.string.lab_adjudication));
        // 隐藏消息栏
        mMessageBar.setVisibility(View.GONE);
    }
}
