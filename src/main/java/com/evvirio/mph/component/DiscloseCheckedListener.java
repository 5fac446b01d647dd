/*
 * Puts the photo section into the current news content area when the disclose tab becomes checked;
 * unchecking does nothing.
 */
package com.evvirio.mph.component;

import android.widget.CompoundButton;

/**
 * The disclose tab of ActivityCurrentNews: checked, the photo section is shown.
 */
public class DiscloseCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final ActivityCurrentNews activity;

	public DiscloseCheckedListener(ActivityCurrentNews activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Removal comes first so only one section is shown, and so a section view is detached
			// before it is added again.
			activity.contentLayout.removeAllViews();
			activity.contentLayout.addView(activity.photoSection.getView());
		}
	}
}
