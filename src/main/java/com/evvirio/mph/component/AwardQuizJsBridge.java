package com.evvirio.mph.component;

import android.app.Activity;

/**
 * The award quiz page's bridge into the app, seen by the page's scripts as "android".
 */
class AwardQuizJsBridge {
	final ActivityHomeAwardQuiz host;
	final Activity activity;

	AwardQuizJsBridge(ActivityHomeAwardQuiz host, Activity activity) {
		this.host = host;
		this.activity = activity;
	}
}
