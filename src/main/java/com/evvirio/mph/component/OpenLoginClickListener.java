/*
 * A click listener that starts ActivityMainLoginRegister from the ActivityBasicEx it was given,
 * using that activity as the Intent's context.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.view.View;

import com.evvirio.traffic.activity.ActivityMainLoginRegister;

class OpenLoginClickListener implements View.OnClickListener {

	final ActivityBasicEx activity;
	
	OpenLoginClickListener(ActivityBasicEx activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ActivityMainLoginRegister.class));
	}

}
