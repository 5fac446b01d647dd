/*
 * Shows the intent's URL in a plain WebView with script, DOM storage, database storage and
 * geolocation turned on and zoom turned off. Setup happens in addContents, which inflates the
 * layout, reads the url, exitFlag and title extras, and then configures and loads the view. The
 * back key and the action-bar return close the screen once the current URL contains exitFlag;
 * otherwise they step back in history.
 */
package com.evvirio.traffic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.component.ActivityBasicEx;

public class WebViewBaseActivity extends ActivityBasicEx {
	private WebView webView;
	private String url;
	private String exitFlag;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) this.findViewById(R.id.base_web_view);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Geolocation permissions are stored under the app-private "database" directory returned
		// by getDir.
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		// 启用地理定位
		webSettings.setGeolocationEnabled(true);
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);
		// The default WebViewClient keeps navigation inside this view; GeolocationChromeClient
		// receives the page's location prompts.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new GeolocationChromeClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
				WebViewBaseActivity.this).inflate(
				R.layout.activity_base_web_view, null);
		this.addContentSingleItem(layout, lp);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		exitFlag = intent.getStringExtra("exitFlag");
		int title = intent.getIntExtra("title", R.string.home_sign_in);
		mActionBar.setTitle(getResources().getString(title));
		// Must run last, because it needs the inflated base_web_view and the url read above.
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	protected void onActionbarReturn() {
		super.onActionbarReturn();
		String Url = webView.getUrl();
		if (Url != null && Url.indexOf(exitFlag) > 0) {
			this.finish();
		} else {
			webView.goBack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK) {
			System.out.println("webView.getUrl()" + webView.getUrl());
			String Url = webView.getUrl();
			// Every back press is consumed, either by finishing or by going back, and false is
			// returned for all keys.
			if (Url != null && Url.indexOf(exitFlag) > 0) {
				this.finish();
			} else {
				webView.goBack();
			}
		}
		return false;
	}
}
