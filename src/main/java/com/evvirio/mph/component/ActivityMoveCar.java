/*
 * Shows the move-car layout under a resource-titled action bar, but only for a logged-in user, and
 * records entry to the screen with sendRecord on every creation.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

public class ActivityMoveCar extends ActivityBasic2{

	@Override
	public void addContents() {
		// needLogin runs first; if the user is still not logged in when isLoggedIn is checked, no
		// layout is added and the content area stays empty.
		needLogin();
		if(MyApplication.isLoggedIn()){
	    	RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    	addContentSingleItem(LayoutInflater.from(this), p, R.layout.activity_move_car, 1);  
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mActionBar.setTitle(getResources().getString(R.string.lab_activity_move_car));
        mMessageBar.setVisibility(View.GONE);   
        sendRecord(OPERATION_INTO_HOME_PAGE_MOVE_CAR);
	}

}
