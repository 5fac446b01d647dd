package com.evvirio.mph.component;

import android.content.Intent;
import android.view.View;

/**
 * Accept on the plate-number selection agreement: the selection form opens and the agreement
 * closes.
 */
public class AcceptClickListener2 implements View.OnClickListener {
	private final ActivitySelectNumExplain activity;

	public AcceptClickListener2(ActivitySelectNumExplain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ActivitySelectNumber.class));
		activity.finish();
	}
}
