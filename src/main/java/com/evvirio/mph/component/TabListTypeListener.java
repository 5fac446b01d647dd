package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * Shows the highway page as a list when its button is checked.
 */
class TabListTypeListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityRoadStatusHighRoadTab activity;

	TabListTypeListener(ActivityRoadStatusHighRoadTab activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.mapView.loadUrl("javascript:switchType('list')");
		}
	}
}
