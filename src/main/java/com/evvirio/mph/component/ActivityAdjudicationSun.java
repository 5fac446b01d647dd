/*
 * Shows the arbitration payment page under the adjudication title, with the message bar hidden,
 * and sends a visit record on creation.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import com.example.trafficmanager3.R;

public class ActivityAdjudicationSun extends ActivityBasic2 {

	@Override
	public void addContents() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Adds the layout by id through the inflater-based overload with a final argument of 1, as
		// the address page does.
		addContentSingleItem(LayoutInflater.from(this),lp,R.layout.activity_adjudication_sun,1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.lab_adjudication));

		mMessageBar.setVisibility(View.GONE);

		//发送浏览记录
		this.sendRecord(OPERATION_INTO_HOME_PAGE_ARBITRAMENT_PAY);
	}



}
