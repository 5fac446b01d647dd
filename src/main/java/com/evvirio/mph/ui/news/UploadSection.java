package com.evvirio.mph.ui.news;

import android.app.Activity;

/**
 * The malfunction report: up to three photos (request codes 2 to 4), the located address and a
 * description, sent like the disclose report.
 */
public class UploadSection extends PhotoSection {

	public UploadSection(Activity activity) {
		super(activity, "malfunction", 2, 3);
	}
}
