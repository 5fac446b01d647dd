/*
 * Shows a screen whose only content is the detail-lists layout, inflated at full size through the
 * base helper with 1 as its last argument; onCreate sets the action bar title and hides the
 * message bar.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

public class ActivityQuicklyDeal extends ActivityBasic2 {

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		addContentSingleItem(inflater,rp,R.layout.activity_quickly_deal_detail_lists,1);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mActionBar.setTitle(getResources().getString(R.string.lab_quickly_deal));
		mMessageBar.setVisibility(View.GONE);
	}

}
