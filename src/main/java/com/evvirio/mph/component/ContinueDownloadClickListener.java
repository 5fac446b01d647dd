/*
 * Starts PackageDownloader again with the url from the screen's version information, with its
 * boolean flag set to true.
 */
package com.evvirio.mph.component;

import android.view.View;

/**
 * Goes on with a stopped download.
 */
class ContinueDownloadClickListener implements View.OnClickListener {

	final ActivitySofewareVersionInformation activity;

	ContinueDownloadClickListener(ActivitySofewareVersionInformation activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PackageDownloader.start(activity, activity.versionInformation.getUrl(), true);
	}
}
