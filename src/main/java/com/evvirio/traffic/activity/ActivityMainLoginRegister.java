/*
 * Shows a screen with two buttons that both lead on: the login button opens ActivityLogin and
 * every other click opens ActivityProtocol, the first step of registering. addContents builds the
 * content and wires the clicks; onCreate then labels the bar and hides the message bar.
 */
package com.evvirio.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.component.ActivityBasic2;
import com.evvirio.mph.component.ActivityLogin;
import com.evvirio.mph.component.ActivityProtocol;

/**
 * The login/register entry that the menus and tiles open: one button logs in, the other
 * registers (the agreement first).
 */
public class ActivityMainLoginRegister extends ActivityBasic2 implements View.OnClickListener {

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		View content = addContentSingleItem(LayoutInflater.from(this), lp,
				R.layout.activity_main_login_register, 1);
		// The activity itself handles both buttons, so onClick has to tell them apart by view id.
		content.findViewById(R.id.login).setOnClickListener(this);
		content.findViewById(R.id.register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login) {
			startActivity(new Intent(this, ActivityLogin.class));
		} else {
			// Any clicked id other than login lands here, so another view wired to this listener
			// would also open the agreement.
			startActivity(new Intent(this, ActivityProtocol.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getString(R.string.lab_activity_login));
		showMessageBar(false);
	}
}
