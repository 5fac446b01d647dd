// Stand-in for Cordova 3.x's org.apache.cordova.CordovaWebView: a plain android.webkit.WebView with
// JavaScript on (the pages call Java bridges), which reports load errors to its CordovaInterface
// activity through a CordovaWebViewClient until the caller sets its own client.
package org.apache.cordova;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CordovaWebView extends WebView {

	/** Used when the view is inflated from a layout. */
	public CordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setup(Context context) {
		getSettings().setJavaScriptEnabled(true);
		if (context instanceof CordovaInterface) {
			setWebViewClient(new CordovaWebViewClient((CordovaInterface) context, this));
		}
	}

	public void loadUrlIntoView(String url) {
		loadUrl(url);
	}

	/** The timeout is not enforced; a page that fails is reported through the client instead. */
	public void loadUrlIntoView(String url, int timeout) {
		loadUrlIntoView(url);
	}

	/** Stops any load in progress and destroys the view. */
	public void handleDestroy() {
		stopLoading();
		destroy();
	}
}
