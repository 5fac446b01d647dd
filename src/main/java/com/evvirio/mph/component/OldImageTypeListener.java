package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * The image tab of ActivityRoadStatusHighRoadTabOld: checked, the highway page shows the photo.
 */
public class OldImageTypeListener implements CompoundButton.OnCheckedChangeListener {
	private final ActivityRoadStatusHighRoadTabOld activity;

	public OldImageTypeListener(ActivityRoadStatusHighRoadTabOld activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.listView.showImage(true);
		}
	}
}
