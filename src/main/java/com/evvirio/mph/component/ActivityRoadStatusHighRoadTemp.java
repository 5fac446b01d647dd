/*
 * Shows expressway status in a grid fed by cached push messages instead of a list request.
 * initViews reads the messages for the high-road push type from AppGlobalState, hands the first
 * one to a RoadStatusAdapter, and registers a PushMessageReceiver holding this activity for one
 * broadcast action. A separate request fetches road photos through a PageResponseListener;
 * parseImages decodes them and showPreview reveals the photo-and-list panel. loadCachedData
 * rereads the cache into the adapter and runs whenever a new intent arrives. The receiver is
 * unregistered in onDestroy.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import common.config.text.StringTable;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.pushserver.DataConnectMessage;
import com.evvirio.mph.ui.datastruct.RoadPhoto;
import com.evvirio.mph.ui.roadstatus.RoadStatusAdapter;
import com.evvirio.mph.ui.widget.SwitcherWidget;
import com.evvirio.mph.ui.widget.ZoomImageView;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：高速和快速路实时路况
 */
public class ActivityRoadStatusHighRoadTemp extends ActivityBasic2 implements View.OnClickListener {

	private GridView gridView;
	private RoadStatusAdapter adapter;
	private PageResponseListener responseListener;
	private PushMessageReceiver receiver;
	private String roadCode;
	private LinearLayout imageAndList;
	private ImageView minImage;
	/**
	 * Static, so every instance shares it; initViews sets it from the integer resource before
	 * loadCachedData uses it.
	 */
	private static int pushType;
	private List roadImages;
	private List messages;
	private SwitcherWidget switcher;
	private ZoomImageView zoomImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在这里定制头部
		mMessageBar.setVisibility(View.GONE);
		mActionBar.setTitle(getResources().getString(R.string.highroadstatus));
		initViews();
	}

	private void initViews() {
		// Must be set before getMessages, which picks the cached messages by this type.
		pushType=getResources().getInteger(R.integer.push_type_high_road_status);
		messages=AppGlobalState.getInstance(this).getMessages(pushType);
		
		// A null list yields an adapter with no message; otherwise only the first message is
		// shown.
		if(messages==null)
			adapter=new RoadStatusAdapter(this, null);
		else
			adapter=new RoadStatusAdapter(this, (DataConnectMessage)messages.get(0));
		gridView = (GridView) findViewById(R.id.datas);
		gridView.setAdapter(adapter);
		//自定义广播接受器
		receiver=new PushMessageReceiver(this);
		//广播过滤器
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringTable.get("u"));
		// Registered here and removed in onDestroy, so each creation is paired with one
		// unregister.
		this.registerReceiver(receiver, filter);
		switcher=(SwitcherWidget) findViewById(R.id.switcher);
		zoomImage = (ZoomImageView) findViewById(R.id.zoom_image);
		minImage = (ImageView) findViewById(R.id.min_image);
		minImage.setOnClickListener(this);
		zoomImage.setOnClickListener(this);
		imageAndList = (LinearLayout) findViewById(R.id.image_and_list);
		responseListener = new PageResponseListener(this);
		roadImages = new ArrayList();
		//获得传入的roadCode，没有则为null
		roadCode=this.getIntent().getStringExtra("roadCode");
		// Stays hidden until showPreview runs on the photos' answer.
		imageAndList.setVisibility(View.INVISIBLE);
        requestImages();
	}
	    

	private void requestImages() {
		HashMap params = new HashMap();
		
		// Uses the same StringTable keys as the details request in
		// ActivityRoadStatusHighRoadRequst, but the answer goes to responseListener instead of a
		// Handler.
		RequestHelper.sendRequest(this, StringTable.get("hq"),
				StringTable.get("qe"), params, this, responseListener, 1, false);
	}
	
	
	
	/**
	 * 重新读取推送数据并刷新列表
	 */
	final void loadCachedData() {
		messages=AppGlobalState.getInstance(this).getMessages(pushType);
		// Takes back the adapter set in initViews and swaps in the newest first message, so the
		// grid redraws without a new adapter.
		adapter=(RoadStatusAdapter) gridView.getAdapter();
		adapter.setMessage(messages==null ? null : (DataConnectMessage)messages.get(0));
		adapter.notifyDataSetChanged();
	}
	/**
	 * 功能描述：显示第一张图像
	 */
	private void showPreview() {
		// Without a photo the list is shown with no picture.
		if (!roadImages.isEmpty()) {
			zoomImage.setImageBitmap(((RoadPhoto)roadImages.get(0)).bitmap);
			minImage.setImageBitmap(((RoadPhoto)roadImages.get(0)).bitmap);
		}
		imageAndList.setVisibility(View.VISIBLE);
		zoomImage.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 
	 * 功能描述：解析返回的JSONArray
	 * @param records
	 */
	public void parseImages(JSONArray records) {
		 // Records missing pic or time are skipped after their stack trace. Photos are appended,
		 // so the preview keeps showing the first photo ever added.
		 for (int i = 0; i < records.length(); i++) {
			 try {
					JSONObject json=records.getJSONObject(i);
					 
					 RoadPhoto photo=new RoadPhoto(DeviceUtils.decodeBitmap(json.getString("pic")),json.getString("time"));
					 roadImages.add(photo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		   			}
		 showPreview();
	}
	

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentSingleItem(LayoutInflater.from(this),
				params,
				R.layout.activity_road_status_hight_road_detail,
				1);
	}
	/**
	 * 功能描述：切换大图与列表显示
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Tapping the small picture shows the enlarged one and hides the panel; tapping the
		// enlarged one reverses this.
		switch (v.getId()) {
		case R.id.min_image:
			zoomImage.setVisibility(View.VISIBLE);
			imageAndList.setVisibility(View.INVISIBLE);
			break;
		case R.id.zoom_image:{
			zoomImage.setVisibility(View.INVISIBLE);
			imageAndList.setVisibility(View.VISIBLE);
		}
		default:
			break;
		}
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
	
	@Override
	protected void onDestroy() {
		if (receiver != null) {
			// Unregistered before super.onDestroy, matching the registerReceiver call in
			// initViews.
			unregisterReceiver(receiver);
		}

		super.onDestroy();
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//如果二次运行，自动刷新
		loadCachedData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume only redraws the grid; the message it shows is replaced only by
		// loadCachedData.
		BaseAdapter adapter=(BaseAdapter) gridView.getAdapter();
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}
}
