/*
 * Lists a logged-in user's traffic violations and explains, in a dialog, why violations appear
 * late. addContents builds the list and the tip button only after the login check. Each onResume
 * registers a TrafficReceiver for a configured action and refreshes the list. onPause unregisters
 * the receiver that onResume last stored, so each resume must be matched by a pause. Clicks are
 * dispatched by view id in onClick.
 */
package com.evvirio.mph.component;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.illegalquery.UIIllegalTrafficQuery;
import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Violation list screen. The broadcast receiver is registered in onResume and unregistered in
 * onPause.
 */
public class ActivityIllegalTrafficQueryOld extends ActivityBasic2 implements View.OnClickListener{
	// 广播接收器  
    private TrafficReceiver receiver;
	/**
	 * Set only by addContents when a user is logged in. onResume calls refresh on it every time.
	 */
	UIIllegalTrafficQuery trafficList;
	
	@Override
	public void addContents() {
		needLogin();
		// needLogin is followed by its own check. Without a logged-in user, neither the list nor
		// the tip button is created.
		if (MyApplication.isLoggedIn()) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			LinearLayout root = (LinearLayout) addContentSingleItem(
					layoutInflater, lp,
					R.layout.activity_illegal_traffic_query, 1);
			// The list is looked up inside the inflated root, while the tip button is found
			// through the activity's whole view tree.
			trafficList = (UIIllegalTrafficQuery) root
					.findViewById(R.id.listview);
			
			tipButton = (Button) findViewById(R.id.tishi);
			// The activity itself is the listener, and onClick tells views apart by id.
			tipButton.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the tip button's id is handled; clicks on other views do nothing.
		switch (v.getId()) {
		case R.id.tishi:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			// The message cites the traffic-violation procedure rules. Recorded violations are
			// reviewed within ten working days and must be queryable within three, so results are
			// not real-time.
			builder.setMessage(
					"依据《道路交通安全违法行为处理程序规定》(公安部第105号令)第十九条第一款“自交通技术监控设备收集违法行为记录资料之日起的十日内，违法行为发生地公安机关交通管理部门应当对记录内容进行审核，经审核无误后录入道路交通违法信息管理系统，作为违法行为的证据。”第二十条  交通技术监控设备记录的违法行为信息录入道路交通违法信息管理系统后三日内，公安机关交通管理部门应当向社会提供查询。”的规定，交通违法行为不能做到实时发布，存在公安交通管理部门对交通违法行为进行审核再发布的时间差距，敬请各位用户理解。"
							+ "注：以上所述三日、十日均为工作日")
					.setCancelable(false)
					.setNegativeButton("确定", new DialogClickListener(this));
			// Because the dialog is not cancelable, the back key and outside taps do not close it;
			// only the confirm button does, through DialogClickListener.
			builder.create().show();
			break;
		}
	}

	Button tipButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_car_illegal_query_sun));
		// This screen hides the base layout's message bar.
		mMessageBar.setVisibility(View.GONE);
		
		// The visit is recorded once per creation, not on each resume.
		sendRecord(OPERATION_INTO_HOME_PAGE_TRAFFIC_ILLEGAL);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unreachable: switch (0) never matches case 1
		switch (0) {
		case 1:
			Bitmap bitmap = null;
			ByteArrayOutputStream baos = null;
			try {
				if (bitmap != null) {
					baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					baos.flush();
					baos.close();
					Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				}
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
			break;
		default:
			break;
		}
		 // 创建IntentFilter  
        IntentFilter filter = new IntentFilter();  
        // 指定BroadcastReceiver监听的Action  
        filter.addAction(  
        	StringTable.get("t"));  
        // 创建BroadcastReceiver  
        receiver = new TrafficReceiver(this);  
        // 注册BroadcastReceiver  
        registerReceiver(receiver, filter);
		// A new receiver replaces the field on every resume, so onPause unregisters exactly the
		// one just registered. The list then reloads each time the screen comes back to the
		// foreground.
		trafficList.refresh();
	}
	/**
	 * 销毁广播监听器
	 */
	@Override
	protected void onPause() {
		// Unregisters the receiver stored by the most recent onResume, before the base class
		// pauses.
		unregisterReceiver(receiver);
		super.onPause();
	}
}
