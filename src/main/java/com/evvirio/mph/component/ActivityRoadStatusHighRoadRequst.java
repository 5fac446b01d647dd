/*
 * Shows a high-road status screen built from two requests sent in initViews. One request returns
 * road photos, which parseImages decodes into RoadPhoto objects. The other returns road entries,
 * which showList turns into HightWayData rows for the grid. Both answers come back through one
 * Handler whose RequestHandlerCallback holds this activity. The photo-and-list panel stays hidden
 * until showPreview runs, and taps on the small or enlarged picture swap between that panel and
 * the zoom view. onStart and onStop set and clear the shared MyApplication.activityVisible flag.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import common.config.text.StringTable;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.datastruct.RoadPhoto;
import com.evvirio.mph.ui.roadstatus.HighWayAdapter;
import com.evvirio.mph.ui.roadstatus.HightWayData;
import com.evvirio.mph.ui.widget.ZoomImageView;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRoadStatusHighRoadRequst  extends ActivityBasic2 implements View.OnClickListener{

	private GridView gridView;
	private HighWayAdapter adapter;
	private LinearLayout imageAndList;
	private ImageView minImage;
	/**
	 * Untyped List of RoadPhoto items; parseImages appends to it and showPreview reads only index
	 * 0.
	 */
	private List roadImages;
	private ZoomImageView zoomImage;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在这里定制头部
		mMessageBar.setVisibility(View.GONE);
		mActionBar.setTitle(getResources().getString(R.string.highroadstatus));
		initViews();
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.datas);
		zoomImage = (ZoomImageView) findViewById(R.id.zoom_image);
		minImage = (ImageView) findViewById(R.id.min_image);
		minImage.setOnClickListener(this);
		zoomImage.setOnClickListener(this);
		imageAndList = (LinearLayout) findViewById(R.id.image_and_list);
		// The callback is given this activity, and both requests below send their answers to this
		// one handler, so it must exist before either sendRequest call.
		handler = new Handler(new RequestHandlerCallback(this));
		roadImages = new ArrayList();
		// Stays hidden until showPreview has the photos' answer.
		imageAndList.setVisibility(View.INVISIBLE);

		// The two requests differ only in their StringTable keys and in the number passed with the
		// handler: 1 for details and 2 for the list.
		requestDetails();
		requestList();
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
		// The panel is revealed even when no photo was parsed, and the zoom view is hidden, so the
		// small picture is what the user sees first.
		imageAndList.setVisibility(View.VISIBLE);
		zoomImage.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 
	 * 功能描述：解析返回的JSONArray
	 * @param records
	 */
	public void parseImages(JSONArray records) {
		 // Each record needs string fields pic and time, and a record missing either is skipped
		 // after its stack trace; three records with one bad give two photos. Photos are appended,
		 // so a second call keeps earlier ones and the preview still shows the first photo ever
		 // added.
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

	/**
	 * 功能描述：发送请求，结果由handler处理
	 */
	private void requestDetails() {
		HashMap params = new HashMap();
		RequestHelper.sendRequest(this, StringTable.get("hq"),
				StringTable.get("qe"), params, this, handler, 1, false);
	}
	
	/**
	 * 功能描述：请求列表数据，结果由handler处理
	 */
	private void requestList() {
		HashMap params = new HashMap();
		RequestHelper.sendRequest(this, StringTable.get("iw"), StringTable
				.get("tr"), params, this, handler, 2, false);
	}
	
	
	/**
	 * 
	 * 功能描述：填充列表
	 * @param records
	 */
	public void showList(JSONArray records) {
		// A null or empty answer leaves the grid's current rows untouched instead of clearing
		// them.
		if (records == null || records.length() <= 0)
			return;
		List list=new ArrayList();
		for (int i = 0; i < records.length(); i++) {
			try {
				JSONObject json = records.getJSONObject(i);

				HightWayData data = new HightWayData();
				// optString does not throw on a missing field, so a record lacking status or name
				// still becomes a row.
				data.setStatus(json.optString("status"));
				data.setName(json.optString("name"));

				list.add(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The adapter is created on the first non-empty answer; later answers replace its data and
		// notify the grid instead of setting a new adapter.
		if (adapter == null) {
			adapter = new HighWayAdapter(getApplicationContext());
			adapter.setData(list);
			this.gridView.setAdapter(adapter);
		} else {
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}
	}
	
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
	public void addContents() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentSingleItem(LayoutInflater.from(this),
				params,
				R.layout.activity_road_status_hight_road_detail,
				1);
	}
	@Override
	protected void onStart() {
		super.onStart();
		
		// MyApplication.activityVisible is a static shared by the activities here, set on start
		// and cleared again in onStop.
		MyApplication.activityVisible=true;
		this.showMessageBar(false);
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.activityVisible=false;
	}
}
