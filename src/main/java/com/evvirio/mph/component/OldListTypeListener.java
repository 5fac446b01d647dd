package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * The list tab of ActivityRoadStatusHighRoadTabOld: checked, the highway page shows the highway
 * states.
 */
public class OldListTypeListener implements CompoundButton.OnCheckedChangeListener {
	private final ActivityRoadStatusHighRoadTabOld activity;

	public OldListTypeListener(ActivityRoadStatusHighRoadTabOld activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.listView.showImage(false);
		}
	}
}
