/*
 * Shows the online car-management page full-screen, displays the message bar only when no user is
 * logged in, and records entry to the page through sendRecord.
 */
package com.evvirio.mph.component;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

public class ActivityOnLineManageCar extends ActivityBasic2 {

	@Override
	public void addContents() {
		LayoutInflater mInflater = LayoutInflater.from(this);

		showMessageBar(!MyApplication.isLoggedIn());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		addContentSingleItem(mInflater, layoutParams,
				R.layout.activity_online_manage_car, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources resources = this.getResources();
		mActionBar.setTitle(resources
				.getString(R.string.lab_activity_online_manage_car));
		sendRecord(OPERATION_INTO_HOME_PAGE_MANAGER_CAR);
	}
}
