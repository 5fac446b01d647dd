/*
 * A WebView that overlays its own horizontal progress bar, three pixels tall and full width, and
 * installs a ProgressWebChromeClient to update it. The bar is a child view with absolute layout
 * params, so onScrollChanged moves it to the scroll offset to keep it pinned at the top of the
 * visible area.
 */
package com.evvirio.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

	/**
	 * Package-private so ProgressWebChromeClient can set its visibility and progress directly.
	 */
	ProgressBar progressBar;
	
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, 0));
		
		addView(progressBar);
		
		
		// Calling setWebChromeClient again later would replace this client and stop the bar from
		// updating.
		setWebChromeClient(new ProgressWebChromeClient(this));
	}

	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	    // Children of a WebView scroll with its content, so the bar's x and y follow the new
	    // scroll offset; after scrolling down 500 px, lp.y becomes 500 and the bar stays at the
	    // visible top.
	    LayoutParams lp=(LayoutParams) progressBar.getLayoutParams();
	    lp.x=l;
	    lp.y=t; 
	    progressBar.setLayoutParams(lp);
	    super.onScrollChanged(l, t, oldl, oldt);
	}
	
	
	
	
}
