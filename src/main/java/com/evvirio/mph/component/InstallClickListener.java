/*
 * Asks PackageDownloader.packageFile for the downloaded package file and passes that file to
 * DeviceUtils.installApk.
 */
package com.evvirio.mph.component;

import android.view.View;

import com.evvirio.mph.util.DeviceUtils;

/**
 * Installs the downloaded package file.
 */
class InstallClickListener implements View.OnClickListener {

	final ActivitySofewareVersionInformation activity;

	InstallClickListener(ActivitySofewareVersionInformation activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DeviceUtils.installApk(activity, PackageDownloader.packageFile(activity));
	}
}
