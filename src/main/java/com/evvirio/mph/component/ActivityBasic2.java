/*
 * Abstract base screen that sets a shared layout and finds its action bar, message bar, divider
 * and content container. It then calls addContents, where each subclass fills the RelativeLayout
 * content area through the addContentSingleItem helpers. Return runs the onActionbarReturn hook
 * and finishes; home brings ActivityHome forward; needLogin sends signed-out users to login.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.ActionBarListener;
import com.evvirio.mph.ui.UIActionBar4;

/**
 * 基本ページ処理を行う継承元クラス
 */
public abstract class ActivityBasic2 extends ActivityBasic implements ActionBarListener {
	
	protected UIActionBar4 mActionBar;
	protected LinearLayout mMessageBar;
	LinearLayout mRootView;
	RelativeLayout mContent;
	LinearLayout mDivider;
	
	/**
	 * Inflated with no parent, so the layout root's own params are dropped and lp decides
	 * placement; the id lets later items position relative to this one.
	 */
	protected View addContentSingleItem(LayoutInflater inflater,RelativeLayout.LayoutParams lp, int resId, int id) {
		ViewGroup view = (ViewGroup) inflater.inflate(resId, null);
		view.setId(id);
		mContent.addView(view, lp);
		return view;
	}
	protected void addContentSingleItem(View view, RelativeLayout.LayoutParams lp) {
		mContent.addView(view, lp);
	}

	
	protected void showMessageBar(boolean visible) {
		if (visible) {
			mMessageBar.setVisibility(View.VISIBLE);
		} else {
			mMessageBar.setVisibility(View.GONE);
		}
	}
	
	public abstract void addContents();
	
	protected void onActionbarReturn() {
		// 子类如果需要在点击actionberReturn之前做某事，则可以重写此方法
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// addContents runs before super.onCreate, so subclasses build their views before the base
		// registration and push start have happened.
		setContentView(R.layout.activity_basic_2);
		/* common view */
		mRootView = (LinearLayout) findViewById(R.id.basic2_root_view);
		mContent = (RelativeLayout) findViewById(R.id.activity_basic_content);
		mActionBar = (UIActionBar4) findViewById(R.id.activity_basic_action_bar4);
		mMessageBar = (LinearLayout) findViewById(R.id.message_bar);
		mDivider = (LinearLayout) findViewById(R.id.divider);
		mMessageBar.setOnClickListener(new Basic2MessageBarClickListener(this));
		addContents();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClickActionBarReturn() {
		onActionbarReturn();
		finish();
	}

	@Override
	public void onClickActionBarHome() {
		// CLEAR_TOP finishes the screens above an existing ActivityHome instead of starting
		// another one on top.
		Intent home = new Intent(this, ActivityHome.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(home);
	}
	
	protected void needLogin(){
		if (!MyApplication.isLoggedIn()) {
			Intent home = new Intent(this, ActivityLogin.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(home);
			finish();
		} else {
			// Reached only when logged in, so the argument is always false and the message bar is
			// hidden.
			showMessageBar(!MyApplication.isLoggedIn());
		}
		
	}

	
	
	
	
}
