/*
 * Shows a configured laws-and-regulations page inside the activity. addContents inflates the
 * layout, configures the web view and starts loading it before adding it to the screen. onKeyDown
 * makes the back key step back through the page history before it leaves the activity.
 */
package com.evvirio.mph.component;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ActivityLawsAndRegulations extends ActivityBasic2 {
	/**
	 * Called from addContents once webView has been found. If it ran earlier, the first settings
	 * call would fail on a null field.
	 */
	private void setupWebView() {
		// Unreachable: switch (0) never matches case 1
		switch (0) {
		case 1:
			Bitmap bitmap = null;
			ByteArrayOutputStream baos = null;
			try {
				if (bitmap != null) {
					baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					baos.flush();
					baos.close();
					Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (baos != null) {
					try {
						baos.flush();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
		// UTF-8 applies to pages that do not declare their own charset.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(StringTable.get("ti"));
		webView.setBackgroundColor(Color.TRANSPARENT);
		// 如果不设置WebViewClient，请求会跳转系统浏览器
		webView.setWebViewClient(new LawsWebViewClient(this));
	}
	/**
	 * Assigned in addContents; setupWebView and onKeyDown both depend on it being set.
	 */
	private WebView webView;
	@Override
	public void addContents() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The layout is inflated with no parent; lp supplies its layout parameters when the root
		// is added.
		View root = LayoutInflater.from(this).inflate(R.layout.activity_laws_and_regulations, null);
		webView = (WebView) root.findViewById(R.id.webview);
		// The web view is configured and starts loading before its root is put on screen.
		setupWebView();
		addContentSingleItem(root, lp);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_laws_and_regulations));
		mMessageBar.setVisibility(View.GONE);
		// The visit is recorded after the title is set and the message bar is hidden.
		sendRecord(OPERATION_INTO_HOME_PAGE_MANAGER_CAR_LAWA_ANDREGULATIONS);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the page history. For example, after opening a second page, the first
		// press returns to the first page and the second press falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
