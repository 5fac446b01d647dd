package com.evvirio.traffic.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FragmentDefaultMain$3 extends WebViewClient {
	final FragmentDefaultMain fragment;

	FragmentDefaultMain$3(FragmentDefaultMain fragment) {
		this.fragment = fragment;
	}

	// 加载失败时显示本地错误页
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		fragment.main_web_ad.loadUrl("file:///android_asset/www/404_null.html");
	}

}
