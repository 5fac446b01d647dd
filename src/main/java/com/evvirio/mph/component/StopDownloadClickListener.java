package com.evvirio.mph.component;

import android.view.View;

/**
 * Stops the download; it can go on later.
 */
class StopDownloadClickListener implements View.OnClickListener {

	final ActivitySofewareVersionInformation activity;

	StopDownloadClickListener(ActivitySofewareVersionInformation activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PackageDownloader.stopDownload();
	}
}
