/*
 * Keeps the home ad web view on one server and shows a bundled error page when a load fails.
 */
package com.evvirio.traffic.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.config.text.StringTable;

class AdWebViewClient extends WebViewClient {
	final FragmentDefaultMain fragment;

	AdWebViewClient(FragmentDefaultMain fragment) {
		this.fragment = fragment;
	}

	// 加载失败时显示本地错误页
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		fragment.main_web_ad.loadUrl("file:///android_asset/www/404_null.html");
	}

	// 广告页带有接口 "android"：只在广告页的服务器内跳转，其他网址不在此加载
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the web view from loading a link whose host part differs from that
		// of the configured ad address; same-host links return false and load in place.
		return !Uri.parse(StringTable.get("ji")).getAuthority().equals(Uri.parse(url).getAuthority());
	}

}
