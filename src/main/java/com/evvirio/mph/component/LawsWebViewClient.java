package com.evvirio.mph.component;

/**
 * The web view client of ActivityLawsAndRegulations (see ErrorPageWebViewClient).
 */
class LawsWebViewClient extends ErrorPageWebViewClient {
	final ActivityLawsAndRegulations activity;

	LawsWebViewClient(ActivityLawsAndRegulations activity) {
		this.activity = activity;
	}
}
