// Stand-in for Cordova 3.x's org.apache.cordova.CordovaWebViewClient: a WebViewClient that tells the
// hosting activity about a failed page load as onMessage("onReceivedError", {errorCode, description, url}).
package org.apache.cordova;

import org.json.JSONException;
import org.json.JSONObject;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CordovaWebViewClient extends WebViewClient {

	protected final CordovaInterface cordova;

	public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
		this.cordova = cordova;
	}

	/**
	 * WebViewClient's newer onReceivedError(WebView, WebResourceRequest, WebResourceError) calls
	 * this one for main-frame errors only, so only failed pages are reported.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		JSONObject data = new JSONObject();
		try {
			data.put("errorCode", errorCode);
			data.put("description", description);
			data.put("url", failingUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cordova.onMessage("onReceivedError", data);
	}
}
