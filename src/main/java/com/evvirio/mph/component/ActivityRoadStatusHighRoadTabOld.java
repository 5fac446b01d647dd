/*
 * Same tabbed high-road screen as ActivityRoadStatusHighRoadTab, but the frame holds a
 * HighRoadStatusView built from this activity instead of a web page. The radio buttons use
 * OldImageTypeListener and OldListTypeListener. This activity sends no request and builds no URL
 * itself.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.roadstatus.HighRoadStatusView;
import com.evvirio.mph.ui.roadstatus.TabPage;

public class ActivityRoadStatusHighRoadTabOld extends ActivityBasic2 {

	FrameLayout layout;
	private RadioButton imageTypeButton;
	private RadioButton listTypeButton;
	TabPage tabPage;
	HighRoadStatusView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在这里定制头部
		mMessageBar.setVisibility(View.GONE);
		mActionBar.setTitle(getResources().getString(R.string.highroadstatus));
		initViews();
	}

	private void initViews() {
		imageTypeButton = (RadioButton) findViewById(R.id.image_type);
		listTypeButton = (RadioButton) findViewById(R.id.list_type);

		layout = (FrameLayout) findViewById(R.id.layout);

		// HighRoadStatusView receives this activity and supplies, through getView, the view placed
		// in the frame.
		listView = new  HighRoadStatusView (
				this);
		layout.addView(listView.getView());

		bindListeners();
	}
	
	private void bindListeners() {
		// The listeners get this activity, so the mode switch logic lives in those classes.
		imageTypeButton.setOnCheckedChangeListener(new OldImageTypeListener(
				this));
		listTypeButton
				.setOnCheckedChangeListener(new OldListTypeListener(this));
	}
	
	@Override
	public void addContents() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		// Inflates the same tab layout as ActivityRoadStatusHighRoadTab, so both look up
		// image_type, list_type and layout by the same ids.
		addContentSingleItem(LayoutInflater.from(this).inflate(
				R.layout.activity_road_status_hight_road_detail_tab, null)
				,
				params);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Sets the shared static flag that onStop clears again.
		MyApplication.activityVisible=true;
		this.showMessageBar(false);
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.activityVisible=false;
	}
}
