/*
 * Shows a web page inside the shared activity frame and routes the back key through that page's
 * history. addContents inflates the layout, takes the WebView from it and configures it. The
 * configuration uses UTF-8 as the default text encoding, enables JavaScript, loads the URL stored
 * under a StringTable key, clears the background and installs a ServiceGuideWebViewClient.
 * onCreate only sets the title, hides the message bar and records the visit. onKeyDown relies on
 * the webView field that addContents assigned.
 */
package com.evvirio.mph.component;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import common.config.text.StringTable;

import com.example.trafficmanager3.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ActivityServiceGuide extends ActivityBasic2{

	private WebView webView;

	
	@Override
	public void addContents() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		
		View scrollContent = LayoutInflater.from(this).inflate(R.layout.activity_service_guide, null);
		// The WebView is looked up in the inflated view itself, which finds it even before
		// addContentSingleItem attaches that view to the activity.
		webView=(WebView) scrollContent.findViewById(R.id.webview);
		configureWebView();
		this.addContentSingleItem(scrollContent,params);
	}
	private void configureWebView() {
		Bitmap bm = null;
		if (bm != null) {
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				String base64String = Base64.encodeToString(
						baos.toByteArray(), Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (baos != null) {
						baos.flush();
						baos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(StringTable.get("yi"));
		// A color value of 0 is fully transparent, so the activity's background shows through the
		// page.
		webView.setBackgroundColor(0);
		
		webView.setWebViewClient(new ServiceGuideWebViewClient(this));

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_service_guide));
		mMessageBar.setVisibility(View.GONE);
		sendRecord(OPERATION_INTO_HOME_PAGE_MANAGER_CAR_SERVICE_GUIDE);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// When the page has history, the back key steps back one page and the event counts as
		// handled. Otherwise, including on the first page, the base class decides what the key
		// does.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

			webView.goBack();

			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	

}
