package com.evvirio.mph.component;

import android.content.Intent;
import android.view.View;

/**
 * Accept on the plate-number selection agreement: the selection form opens and the agreement
 * closes.
 */
public class SelectNumberAcceptClickListener implements View.OnClickListener {
	private final ActivitySelectNumExplain activity;

	public SelectNumberAcceptClickListener(ActivitySelectNumExplain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ActivitySelectNumber.class));
		activity.finish();
	}
}
