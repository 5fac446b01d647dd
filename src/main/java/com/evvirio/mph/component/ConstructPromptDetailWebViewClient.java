package com.evvirio.mph.component;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links of a construction notice open in the same web view, so Back steps back through them.
 */
public class ConstructPromptDetailWebViewClient extends WebViewClient {
	private final ActivityRoadStatusConstructPromptDetail activity;

	public ConstructPromptDetailWebViewClient(ActivityRoadStatusConstructPromptDetail activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
