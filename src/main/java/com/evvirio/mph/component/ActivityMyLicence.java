/*
 * Menu of the user's licence pages, shown only to a logged-in user. addContents calls needLogin
 * first and builds the three entries only when the user is logged in, and each entry opens its own
 * screen.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

/**
 * 我的证照: leads to the user's driving licence, cars and car details. Login required.
 */
public class ActivityMyLicence extends ActivityBasic2 implements View.OnClickListener {
	@Override
	public void addContents() {
		needLogin();
		if (MyApplication.isLoggedIn()) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			View root = addContentSingleItem(LayoutInflater.from(this), lp, R.layout.activity_my_licence, 1);
			root.findViewById(R.id.my_driver_licence).setOnClickListener(this);
			root.findViewById(R.id.my_car).setOnClickListener(this);
			root.findViewById(R.id.update_car_information).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Any click that is not the licence or car entry opens the car-update screen, so a new
		// entry needs its own case here.
		Class screen = v.getId() == R.id.my_driver_licence ? ActivityAddMyDriverLicence.class
				: v.getId() == R.id.my_car ? ActivityMyCarInfo.class : ActivityUpdateCarInformation.class;
		startActivity(new Intent(this, screen));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getString(R.string.lab_activity_my_licence));
	}
}
