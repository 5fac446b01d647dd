/*
 * When the malfunction tab becomes checked, the current news content area is cleared and the
 * upload section's view is put in; an unchecked event changes nothing.
 */
package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * The malfunction tab of ActivityCurrentNews: checked, the upload section is shown.
 */
public class MalfunctionCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final ActivityCurrentNews activity;

	public MalfunctionCheckedListener(ActivityCurrentNews activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.contentLayout.removeAllViews();
			activity.contentLayout.addView(activity.uploadSection.getView());
		}
	}
}
