/*
 * Shows the car-business reminder page: onCreate sets its title and calls needLogin, and
 * addContents fills the screen from activity_reminder_car_bussiness through the inherited
 * addContentSingleItem.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

public class ActivityReminderCarBussiness extends ActivityBasic2{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_reminder_car_bussiness));
		
		this.needLogin();
	}
	
	@Override
	public void addContents() {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		this.addContentSingleItem(layoutInflater, rl,
				R.layout.activity_reminder_car_bussiness, 1);
	}
}
