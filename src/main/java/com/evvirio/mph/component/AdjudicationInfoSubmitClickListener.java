package com.evvirio.mph.component;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.trafficmanager3.R;

/**
 * Enter on the adjudication information form: an incomplete form is refused; a complete one goes
 * on to the online deal centre, where the violations are handled and the fines paid.
 */
public class AdjudicationInfoSubmitClickListener implements View.OnClickListener {
	private final ActivityAdjudicationInfo activity;

	public AdjudicationInfoSubmitClickListener(ActivityAdjudicationInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isInputComplete()) {
			Toast.makeText(activity, R.string.adjudication_info_incomplete, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.startActivity(new Intent(activity, ActivityAdjudicationWeb.class));
		activity.finish();
	}
}
