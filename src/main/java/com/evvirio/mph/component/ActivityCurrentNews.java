/*
 * Screen for reporting a road event with photos and the current address. It inflates its own
 * layout as the content, shows a photo section first, and listens for checked changes on two radio
 * buttons. It starts an AMap location client on create and whenever a section asks for one through
 * onLocateRequested. The first successful fix writes the address into both sections and tears the
 * client down. Camera results come back through onActivityResult and are routed to a section by
 * request code.
 */
package com.evvirio.mph.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.news.LocationReadyListener;
import com.evvirio.mph.ui.news.PhotoSection;
import com.evvirio.mph.ui.news.UploadSection;

public class ActivityCurrentNews extends ActivityBasic2 implements AMapLocationListener,LocationReadyListener{

	private RadioButton discloseButton;// 揭露
	private RadioButton malfunctionButton;// 故障

	FrameLayout contentLayout;
	PhotoSection photoSection;
	UploadSection uploadSection;

	@Override
	public void onLocateRequested() {
		startLocating();
	}

	/**
	 * 初始化视图、控件
	 */
	private void initViews() {
		discloseButton = (RadioButton) findViewById(R.id.disclose);
		malfunctionButton = (RadioButton) findViewById(R.id.malfunction);
		contentLayout = (FrameLayout) findViewById(R.id.layout);
		
		photoSection = new PhotoSection(ActivityCurrentNews.this);
		uploadSection = new UploadSection(ActivityCurrentNews.this);
		
		photoSection.setOnReadyListener(this);
		uploadSection.setOnReadyListener(this);
		// Only the photo section's view is attached here; the upload section is created but not
		// added to the layout.
		contentLayout.addView(photoSection.getView());
	}

	/**
	 * 点击事件监听器
	 */
	private void bindListeners() {
		// Each listener is given this activity.
		discloseButton.setOnCheckedChangeListener(new DiscloseCheckedListener(this));
		malfunctionButton.setOnCheckedChangeListener(new MalfunctionCheckedListener(this));
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_current_news,null);
		// The inflated view fills the content area, matching the parent in both directions.
		addContentSingleItem(view,lParam);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored; each bitmap is read from the "data" extra.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			// Request code 1 goes to the photo section, while 2, 3 and 4 go to the upload section
			// along with the code itself.
			case 1:
				photoSection.setPhoto((Bitmap)data.getExtras().get("data"));
				break;
			case 2:
				uploadSection.setPhoto((Bitmap)data.getExtras().get("data"),requestCode);
				break;
			case 3:
				uploadSection.setPhoto((Bitmap)data.getExtras().get("data"),requestCode);
				break;
			case 4:
				uploadSection.setPhoto((Bitmap)data.getExtras().get("data"),requestCode);
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These calls follow super.onCreate because they use the inherited mActionBar and
		// mMessageBar.
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_revelation));
		mMessageBar.setVisibility(View.GONE);
		initViews();
		bindListeners();
		sendRecord(35);
		startLocating();
	}

	@Override
	protected void onDestroy() {
		// A client still waiting for its first successful fix is stopped with the screen.
		if(locationClient!=null){
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		super.onDestroy();
	}

	
	/**
	 * Null when no location is being requested; startLocating creates the client and a successful
	 * fix clears it.
	 */
	public AMapLocationClient locationClient = null;
	public AMapLocationClientOption locationOption = null;
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		System.out.println("---onLocationChanged---");
		if (amapLocation != null) {
			// A non-zero error code leaves the client running, so it keeps retrying at the set
			// interval of 2000 ms.
			if (amapLocation.getErrorCode() == 0) {
				if(photoSection!=null){
					photoSection.setAddress(amapLocation.getAddress());
				}
				if(uploadSection!=null){
					uploadSection.setAddress(amapLocation.getAddress());
				}
				if(locationClient!=null){
					locationClient.stopLocation();
					locationClient.onDestroy();
				}
				// Clearing the field lets a later onLocateRequested build a fresh client.
				locationClient = null;
			}
		}
	}
	
	private void startLocating(){
		// Does nothing while a client is already running, so repeated requests never start a
		// second one.
		if(locationClient == null){
			//初始化定位
			locationClient = new AMapLocationClient(getApplicationContext());
			//设置定位回调监听
			locationClient.setLocationListener(this);

			//初始化定位参数
			locationOption = new AMapLocationClientOption();
			//设置定位模式为高精度模式
			locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			//设置是否返回地址信息
			locationOption.setNeedAddress(true);
			//设置是否只定位一次
			locationOption.setOnceLocation(false);
			//设置是否强制刷新WIFI
			locationOption.setWifiActiveScan(true);
			//设置是否允许模拟位置
			locationOption.setMockEnable(false);
			//设置定位间隔,单位毫秒
			locationOption.setInterval(2000);
			//给定位客户端对象设置定位参数
			locationClient.setLocationOption(locationOption);
			//启动定位
			locationClient.startLocation();
		}
	}
}
