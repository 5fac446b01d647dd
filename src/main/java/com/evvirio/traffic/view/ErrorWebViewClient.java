/*
 * Replaces a failed page load with a 404 page bundled in the app's assets, loading it into the
 * host's WebView.
 */
package com.evvirio.traffic.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ErrorWebViewClient extends WebViewClient {

	final WebViewHost webViewHost;
	ErrorWebViewClient(WebViewHost webViewHost) {
		super();
		this.webViewHost = webViewHost;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		System.out.println("onReceivedError==onReceivedError==onReceivedError");
		// Every error code triggers the same fallback, and the failing URL is not passed on to the
		// error page.
		webViewHost.webView.loadUrl("file:///android_asset/404error/index.html");
	}

}
