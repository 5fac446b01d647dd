/*
 * Shows the subway page inside the ActivityBasic2 frame: addContents inflates activity_subway at
 * fill-parent size into the content area, and onCreate, after the base setup, sets the action bar
 * title and hides the message bar.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

public class ActivitySubWay extends ActivityBasic2 {
	
	@Override
	public void addContents() {
		
		final LayoutInflater inflater = LayoutInflater.from(this);
		final RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		addContentSingleItem(inflater, layoutParams, R.layout.activity_subway, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_subway));
		mMessageBar.setVisibility(View.GONE);
	};
}
