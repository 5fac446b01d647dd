/*
 * Shows the fine payment-address screen from activity_adjudication_fine with the MoneyPlace title
 * and no message bar, and records an entry event each time it is created.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

public class ActivityAdjudicationFine2 extends ActivityBasic2 {

    @Override
    public void addContents() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater
                .from(ActivityAdjudicationFine2.this);
        addContentSingleItem(inflater, params,
                R.layout.activity_adjudication_fine,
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

        // sendRecord and the operation constant are inherited from ActivityBasic2; since the call
        // is in onCreate, a recreated activity records the visit again.
        sendRecord(OPERATION_INTO_HOME_PAGE_ARBITRAMENT_PAY_PAY_ADDRESS);
    }
}
