package com.evvirio.traffic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * Holds a web view for a screen that puts it in its own layout; a failed load shows the bundled
 * 404 page (ErrorWebViewClient).
 */
public class WebViewHost {
	WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	public WebViewHost(Context context) {
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ErrorWebViewClient(this));
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public View getView() {
		return webView;
	}
}
