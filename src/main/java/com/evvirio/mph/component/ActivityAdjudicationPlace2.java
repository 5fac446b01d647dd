/*
 * Shows the static arbitration address page under the traffic-center title, with the message bar
 * hidden, and sends a visit record when the activity is created.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import com.example.trafficmanager3.R;

public class ActivityAdjudicationPlace2 extends ActivityBasic2 {


	@Override
	public void addContents() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Uses the inflater-based overload, passing the layout id and a final argument of 1 rather
		// than an inflated view.
		addContentSingleItem(LayoutInflater.from(this),lp,R.layout.activity_adjudication_place,1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.TrafficCenter));
		mMessageBar.setVisibility(View.GONE);
		//发送浏览记录
		this.sendRecord(OPERATION_INTO_HOME_PAGE_ARBITRAMENT_PAY_ARBITRAMENT_ADDRESS);
	}

}
