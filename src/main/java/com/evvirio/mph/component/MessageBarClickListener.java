package com.evvirio.mph.component;

import android.content.Intent;
import android.view.View;

/**
 * The "not logged in" bar of ActivityBasic1 (the older home): opens the login screen.
 */
class MessageBarClickListener implements View.OnClickListener {

	final ActivityBasic1 activity;

	MessageBarClickListener(ActivityBasic1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ActivityLogin.class));
	}

}
