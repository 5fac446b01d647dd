/*
 * Shows the modify-information layout filling the content area under an action bar titled from a
 * string resource, hides the message bar, and records entry to this screen with sendRecord.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

public class ActivityModifyInformation extends ActivityBasic2{
	@Override
	public void addContents() {
    	RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    	addContentSingleItem(LayoutInflater.from(this), p, R.layout.activity_modify_information, 1);  
    	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mActionBar.setTitle(getResources().getString(R.string.lab_activity_modify_information));
        mMessageBar.setVisibility(View.GONE); 
        // onCreate runs again whenever the activity is recreated, for example after a
        // configuration change, so this record is sent again each time.
        sendRecord(OPERATION_INTO_MORE_ACCOUNT);
	}
	


}
