/*
 * Shows the forgot-password screen. addContents fills the content area with the forget-password
 * layout, and onCreate sets the title, hides the message bar and records a visit.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import com.example.trafficmanager3.R;

public class ActivityFrogetPassWord extends ActivityBasic2
{

    @Override
    public void addContents()
    {
        LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addContentSingleItem(LayoutInflater.from(this), para,
                R.layout.activity_forget_password, 1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle(getResources().getString(R.string.lab_activity_fw_pw));
        mMessageBar.setVisibility(View.GONE);
        sendRecord(17);// 统计代码，忘记密码界面
    }
}
