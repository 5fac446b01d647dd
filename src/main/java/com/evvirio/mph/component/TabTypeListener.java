package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * Shows the highway page in the given type ("image" or "list") when its button is checked.
 */
class TabTypeListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityRoadStatusHighRoadTab activity;
	private final String type;

	TabTypeListener(ActivityRoadStatusHighRoadTab activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.mapView.loadUrl("javascript:switchType('" + type + "')");
		}
	}
}
