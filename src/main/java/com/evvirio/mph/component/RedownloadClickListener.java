/*
 * Passes resume false, so PackageDownloader.start stops any running download and deletes the
 * partial package file before fetching it again from byte zero.
 */
package com.evvirio.mph.component;

import android.view.View;

/**
 * Downloads the package file again from its start.
 */
class RedownloadClickListener implements View.OnClickListener {

	final ActivitySofewareVersionInformation activity;

	RedownloadClickListener(ActivitySofewareVersionInformation activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PackageDownloader.start(activity, activity.versionInformation.getUrl(), false);
	}
}
