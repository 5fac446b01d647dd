package com.evvirio.mph.component;

import android.content.Intent;
import android.view.View;

/**
 * The "not logged in" bar of every ActivityBasic2 screen: opens the login screen.
 */
class Basic2MessageBarClickListener implements View.OnClickListener {

	final ActivityBasic2 activity;

	Basic2MessageBarClickListener(ActivityBasic2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ActivityLogin.class));
	}

}
