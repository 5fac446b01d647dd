/*
 * Answers a web page's request for location access by showing a native confirmation dialog over
 * the owning activity, then reports the user's choice back through the WebView callback.
 */
package com.evvirio.traffic.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class GeolocationChromeClient extends WebChromeClient {
	/**
	 * Activity used as the dialog's context, so the prompt appears over that screen.
	 */
	final WebViewBaseActivity activity;

	GeolocationChromeClient(WebViewBaseActivity webViewBaseActivity) {
		super();
		activity = webViewBaseActivity;
	}
 

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		// OK grants the origin location access, while Cancel or dismissing the dialog with back or
		// an outside touch denies it; the retain argument is false, so the decision is not
		// remembered and the page is asked again next time.
		new AlertDialog.Builder(activity)
				.setMessage(origin + " 请求获取您的位置信息")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.invoke(origin, false, false);
					}
				})
				.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
 

}
