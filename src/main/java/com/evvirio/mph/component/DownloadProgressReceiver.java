package com.evvirio.mph.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shows the download's progress on the version screen: the bar and stop button while it runs,
 * the continue button when it stopped, the install part when it is done.
 */
class DownloadProgressReceiver extends BroadcastReceiver {

	final ActivitySofewareVersionInformation activity;

	DownloadProgressReceiver(ActivitySofewareVersionInformation activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int type = intent.getIntExtra("type", 1);
		activity.progressBar.setProgress(intent.getIntExtra("progress", 0));
		activity.progressBar.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		activity.stopDownloadButton.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		activity.continueDownloadButton.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
		activity.downloadCompleteLayout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
	}
}
