package com.evvirio.mph.component;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the page's links in the same web view; a failed load shows the bundled 404 page.
 */
class ErrorPageWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		view.loadUrl("file:///android_asset/404error/index.html");
	}
}
