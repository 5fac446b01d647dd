/*
 * Shows the latest stored highway status push message in a list. setupViews reads the push type
 * from resources and gives the first stored message of that type, or null, to a RoadStatusAdapter.
 * It also registers a RoadStatusReceiver for a broadcast action, which onDestroy unregisters.
 * refreshMessages reads the stored messages again into the existing adapter and runs on each new
 * intent. onStart and onStop set the application-wide activityVisible flag to match whether this
 * screen is shown.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.pushserver.DataConnectMessage;
import com.evvirio.mph.ui.roadstatus.RoadStatusAdapter;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class ActivityRoadStatusHighRoad extends ActivityBasic2 {

	private LinearLayout rootView;
	/**
	 * Static, so every instance shares it; setupViews sets it from the resource before anything
	 * reads it.
	 */
	private static int pushType;
	private RoadStatusAdapter adapter;
	private ListView listView;
	private List messages;
	private RoadStatusReceiver receiver;

	/**
	 * Only the first stored message is shown: with three stored messages the adapter gets
	 * messages.get(0), and a null list passes null instead.
	 */
	final void refreshMessages() {
		messages = AppGlobalState.getInstance(this).getMessages(pushType);
		// Reads the adapter back from the list view, so setupViews must already have run.
		adapter = (RoadStatusAdapter) listView.getAdapter();
		adapter.setMessage(messages == null ? null : (DataConnectMessage) messages.get(0));
		adapter.notifyDataSetChanged();
	}

	private void setupViews() {
		// case 1 is never taken
		switch (0) {
		case 1:
			if (0 != 0) {
				ByteArrayOutputStream baos = null;
				try {
					baos = new ByteArrayOutputStream();
					((Bitmap) null).compress(Bitmap.CompressFormat.JPEG, 100, baos);
					baos.flush();
					baos.close();
					Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (baos != null) {
						try {
							baos.flush();
							baos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;

		default:
			break;
		}

		// Set before getMessages, which is looked up by this push type.
		pushType = this.getResources().getInteger(R.integer.push_type_high_road_status);
		messages = AppGlobalState.getInstance(this).getMessages(pushType);
		
		if (messages == null) {
			adapter = new RoadStatusAdapter(this, null);
		}
		else {
			adapter = new RoadStatusAdapter(this, (DataConnectMessage) messages.get(0));
		}

		listView = (ListView) this.findViewById(R.id.datas);
		listView.setAdapter(adapter);
		
		// Registered here and unregistered in onDestroy, so the receiver stays active for the
		// whole activity lifetime, not only while the screen is visible.
		receiver = new RoadStatusReceiver(this);
		// 注册广播，监听 当前类服务器端发送来的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringTable.get("u"));
		registerReceiver(receiver, filter);
		
	}
   
   @Override
    public void addContents() {
	   RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		rootView = (LinearLayout) inflater.inflate(R.layout.activity_road_status_high_road, null);
	    addContentSingleItem(rootView, lp);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getIntent();

		setupViews();
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where setupViews never registered the receiver.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		refreshMessages();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This local adapter hides the field; whatever BaseAdapter the list holds is told to
		// redraw on each resume.
		BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// 显示信息提示
		if (!MyApplication.isLoggedIn()) {
			showMessageBar(true);
		} else {
			showMessageBar(false);
		}
		// Set to true on start and back to false in onStop, so the flag is true only while this
		// screen is visible.
		MyApplication.activityVisible = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyApplication.activityVisible = false;
	}
	
	
}
