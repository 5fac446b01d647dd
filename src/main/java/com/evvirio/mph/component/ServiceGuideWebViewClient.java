package com.evvirio.mph.component;

/**
 * The web view client of ActivityServiceGuide (see ErrorPageWebViewClient).
 */
class ServiceGuideWebViewClient extends ErrorPageWebViewClient {
	final ActivityServiceGuide activity;

	ServiceGuideWebViewClient(ActivityServiceGuide activity) {
		this.activity = activity;
	}
}
