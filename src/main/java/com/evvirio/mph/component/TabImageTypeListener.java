package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * Shows the highway page as pictures when its button is checked.
 */
class TabImageTypeListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityRoadStatusHighRoadTab activity;

	TabImageTypeListener(ActivityRoadStatusHighRoadTab activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.mapView.loadUrl("javascript:switchType('image')");
		}
	}
}
