/*
 * Drives the horizontal progress bar of a ProgressWebView from page load progress: values below
 * 100 show the bar and set its progress, and 100 hides it.
 */
package com.evvirio.traffic.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient extends WebChromeClient{
	final ProgressWebView progressWebView;

	public ProgressWebChromeClient(ProgressWebView progressWebView) {
		super();
		this.progressWebView = progressWebView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		if(newProgress==100){
			progressWebView.progressBar.setVisibility(View.GONE);
		}else{
			// The bar is shown again when a new load starts after an earlier one finished; for
			// example, 100 hid it and the next load reports 10.
			if(progressWebView.progressBar.getVisibility()==View.GONE){
				progressWebView.progressBar.setVisibility(View.VISIBLE);
			}
			
			
			progressWebView.progressBar.setProgress(newProgress);
		}
		
		super.onProgressChanged(view, newProgress);
	}
	
}
