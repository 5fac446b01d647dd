/*
 * Shows the restriction page from activity_restrict_sun, with the message bar visible only when
 * nobody is logged in, and records entry into the page in onCreate.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

public class ActivityRestrictOld extends ActivityBasic2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_restrict));
		this.sendRecord(OPERATION_INTO_HOME_PAGE_LIMIT_NUMBER);
	}

	@Override
	public void addContents() {
		this.showMessageBar(!MyApplication.isLoggedIn());

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		LayoutInflater inflater = LayoutInflater.from(this);
		this.addContentSingleItem(inflater, rl, R.layout.activity_restrict_sun, 1);
	}
}
