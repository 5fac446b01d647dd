package com.evvirio.mph.component;

import android.content.Intent;
import android.view.View;

/**
 * Accept on the adjudication terms: the information form opens and the terms close.
 */
public class AcceptClickListener implements View.OnClickListener {
	private final ActivityAdjudicationPrompt activity;

	public AcceptClickListener(ActivityAdjudicationPrompt activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ActivityAdjudicationInfo.class));
		activity.finish();
	}
}
