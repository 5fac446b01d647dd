/*
 * Shows high-road status as a web page. initViews builds a URL from a StringTable entry, the
 * current user's id and the device's machine id, loads it into a WebViewHost, and places that
 * host's view inside the layout frame. The two radio buttons get change listeners that each
 * receive this activity. As on the other status screens, onStart and onStop set and clear
 * MyApplication.activityVisible.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import common.config.text.StringTable;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.roadstatus.TabPage;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.traffic.view.WebViewHost;

public class ActivityRoadStatusHighRoadTab extends ActivityBasic2 {

	FrameLayout layout;
	private RadioButton imageTypeButton;
	private RadioButton listTypeButton;
	TabPage tabPage;
	WebViewHost mapView;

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

		mapView = new WebViewHost(this);
		// When MyApplication.currentUser is null the user id part is left empty and the page is
		// still loaded with the machine id.
		String userId="";
		if(MyApplication.currentUser!=null)
			userId=MyApplication.currentUser.getUserId();
		// The StringTable entry is followed directly by the user id and then the machineId
		// parameter, so the entry must end where the user id value begins.
		String url = StringTable.get("hi")
				+ userId+"&machineId="
				+ DeviceUtils.getMachineId(getApplicationContext());
		mapView.loadUrl(url);
		// Loading starts before the host's view is attached; getView supplies the Android view
		// placed in the frame.
		layout.addView(mapView.getView());

		bindListeners();
	}
	
	private void bindListeners() {
		// Both listeners hold this activity, so the switch between image and list mode is decided
		// in those classes, not here.
		imageTypeButton.setOnCheckedChangeListener(new TabImageTypeListener(
				this));
		listTypeButton
				.setOnCheckedChangeListener(new TabListTypeListener(this));
	}
	
	@Override
	public void addContents() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentSingleItem(LayoutInflater.from(this).inflate(
				R.layout.activity_road_status_hight_road_detail_tab, null)
				,
				params);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		MyApplication.activityVisible=true;
		this.showMessageBar(false);
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.activityVisible=false;
	}
}
