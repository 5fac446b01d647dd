/*
 * Base screen that builds a shared frame of action bar, message bar, divider and a relative-layout
 * content area, then lets each subclass fill that area through addContents. Subclasses place views
 * in the content layout with the addContentSingleItem helpers. The action bar's return click is
 * forwarded to the overridable onActionbarReturn, and the home click brings the home screen back
 * to the top. needLogin sends a logged-out user to the login screen and finishes this one.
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

public abstract class ActivityBasicEx extends ActivityBasic implements ActionBarListener {

	LinearLayout mRootView;
	RelativeLayout mContent;
	protected UIActionBar4 mActionBar;
	protected LinearLayout mMessageBar;
	LinearLayout mDivider;
	
	protected void onCreate(Bundle savedInstanceState) {
		// The frame layout must be set and its views looked up before addContents runs, because
		// the helpers add into mContent.
		setContentView(R.layout.activity_basic_2);	
		mRootView =  (LinearLayout) findViewById( R.id.basic2_root_view);
		mContent = (RelativeLayout) findViewById(R.id.activity_basic_content);
		mActionBar = (UIActionBar4) findViewById(R.id.activity_basic_action_bar4);
		mMessageBar = (LinearLayout) findViewById(R.id.message_bar);
		mDivider = (LinearLayout) findViewById(R.id.divider);
		mMessageBar.setOnClickListener(new OpenLoginClickListener(this));
		// Subclass contents are added before the parent class's onCreate runs.
		addContents();
		super.onCreate(savedInstanceState);
	}
	
	public abstract void addContents();
	
	protected View addContentSingleItem(LayoutInflater inflater, RelativeLayout.LayoutParams lParam,
			int layoutResource, int viewId) {
		ViewGroup vg = (ViewGroup) inflater.inflate(layoutResource, null);
		vg.setId(viewId);
		mContent.addView(vg,lParam);
		return vg;
	}
	
	protected void addContentSingleItem(View vg, RelativeLayout.LayoutParams lParam) {
		mContent.addView(vg,lParam);
	}
	
	protected void showMessageBar(boolean isShow){
		if(isShow){
			mMessageBar.setVisibility(View.VISIBLE);
		}else{
			mMessageBar.setVisibility(View.GONE);
		}
	}
	
	protected void onActionbarReturn(){}

	@Override
	public void onClickActionBarReturn() {
		onActionbarReturn();
	}

	@Override
	public void onClickActionBarHome() {
		Intent intent = new Intent(this,ActivityHome.class);
		// CLEAR_TOP reuses an existing home screen in the task and drops the screens above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	protected void needLogin(){
		if(!MyApplication.isLoggedIn()){
			Intent intent = new Intent(this, ActivityLogin.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}else{
			// In this branch the user is logged in, so this passes false and hides the message
			// bar.
			showMessageBar(!MyApplication.isLoggedIn());
		}
	}
}
