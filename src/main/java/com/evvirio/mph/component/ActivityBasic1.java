/*
 * Base screen with a fixed layout holding an action bar, a message bar, a content area and a
 * navigation bar. onCreate finds these views for subclasses to fill, and its action-bar return and
 * home handlers do nothing.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.ActionBarListener;
import com.evvirio.mph.ui.UIActionBar3;

/**
 * 基本ページ処理を行う継承元クラス
 */
public class ActivityBasic1 extends ActivityBasic implements ActionBarListener {
	
	protected UIActionBar3 actionBar;
	LinearLayout messageBar;
	
	protected RelativeLayout content;
	protected LinearLayout navigationBar;
	
	/**
	 * messageBar is only found in onCreate, so calling this earlier throws NullPointerException;
	 * hidden means GONE, which frees its space.
	 */
	protected void setMessageBarVisible(boolean visible) {
		if (visible) {
			messageBar.setVisibility(View.VISIBLE);
		} else {
			messageBar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base setup runs before this layout is set and the action bar initialised.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_1);
		content = (RelativeLayout) findViewById(R.id.activity_basic_content);
		navigationBar = (LinearLayout) findViewById(R.id.activity_basic_navigation);
		/* common view */
		messageBar = (LinearLayout) findViewById(R.id.message_bar);
		actionBar = (UIActionBar3) findViewById(R.id.activity_basic_action_bar3);
		actionBar.init();
		messageBar.setOnClickListener(new MessageBarClickListener(this));
	}

	@Override
	public void onClickActionBarReturn() {
		
	}

	@Override
	public void onClickActionBarHome() {
		
	}

	
	
	
}
