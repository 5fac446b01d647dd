/*
 * Main screen built on SlidingMenu, with a central fragment frame, one menu fragment behind on the
 * left and a second on the right. Swipes on the content are ignored, so here the two title buttons
 * are the only way to open the menus. switchContent swaps the central fragment and slides any open
 * menu away. requestUserInfo posts the current user id to a service address read from StringTable
 * and passes the reply to JournalCallback.
 */
package com.evvirio.traffic.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.update.UmengUpdateAgent;

import common.config.text.StringTable;

public class MainActivity extends SlidingFragmentActivity implements
		View.OnClickListener {

	protected SlidingMenu slidingMenu;
	/**
	 * The fragment currently shown in traffic_content_frame; switchContent replaces it.
	 */
	private Fragment currentFragment;
	private TextView leftButton;
	private TextView rightButton;

	private void initTitleButtons() {
		leftButton = (TextView) this.findViewById(R.id.ivTitleBtnLeft);
		leftButton.setOnClickListener(this);

		rightButton = (TextView) this.findViewById(R.id.ivTitleBtnRight);
		rightButton.setOnClickListener(this);
	}

	/**
	 * 初始化侧滑菜单
	 */
	private void initSlidingMenu() {
		// A commit only schedules its transaction, so these commits can run before setContentView
		// in onCreate; the frames exist by the time the transactions execute.
		currentFragment = new FragmentDefaultMain();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.traffic_content_frame, this.currentFragment).commit();
		setBehindContentView(R.layout.activity_traffic_main_left_layout);
		FragmentTransaction transaction = this.getSupportFragmentManager()
				.beginTransaction();
		LeftMenuFragment leftMenu = new LeftMenuFragment();
		transaction.replace(R.id.main_left_fragment, leftMenu);
		transaction.commit();

		// 侧滑菜单配置
		slidingMenu = getSlidingMenu();
		// LEFT_RIGHT turns on both the left menu and a secondary right menu; TOUCHMODE_NONE stops
		// swipes on the content from opening either one.
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setShadowDrawable(R.drawable.shadow);

		slidingMenu.setFadeEnabled(true);
		// The menus scroll at a third of the content's speed and fade by a factor of 0.35.
		slidingMenu.setBehindScrollScale(0.333f);

		slidingMenu.setSecondaryMenu(R.layout.activity_traffic_main_right_layout);
		FragmentTransaction rightTransaction = this
				.getSupportFragmentManager().beginTransaction();
		RightMenuFragment rightMenu = new RightMenuFragment();
		rightTransaction.replace(R.id.main_right_fragment, rightMenu);
		rightTransaction.commit();
	}

	public void switchContent(Fragment fragment) {
		currentFragment = fragment;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.traffic_content_frame, fragment).commit();
		// Closes whichever menu is open so the new fragment is visible.
		getSlidingMenu().showContent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.update(this);
		initSlidingMenu();
		setContentView(R.layout.activity_traffic_main);
		initTitleButtons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitleBtnLeft:
			// The left button opens or closes the left menu; the right button only opens the
			// secondary menu, with animation.
			slidingMenu.toggle();
			break;
		case R.id.ivTitleBtnRight:
			slidingMenu.showSecondaryMenu(true);
			break;
		default:
			break;
		}
	}

	public void openLogin() {
		DeviceUtils.startLogin(this);
	}

	// 获取用户信息
	private void requestUserInfo() {
		String userId = MyApplication.currentUser.getUserId();
		// The request URL is the StringTable entry "cw" followed by a method query taken from
		// entry "kr"; the POST body carries the fixed id "appid", an empty info field and the user
		// id.
		String url = StringTable.get("cw") + "?method="
				+ StringTable.get("kr");
		RequestParams params = new RequestParams();
		params.addBodyParameter("info", "");
		params.addBodyParameter("id", "appid");
		params.addBodyParameter("userid", userId);
		System.out.println("params=====" + url);

		new HttpUtils().send(HttpMethod.POST, url, params,
				new JournalCallback(MainActivity.this));
	}

	/**
	 * Public wrapper around the private requestUserInfo.
	 */
	public void refreshUserInfo() {
		requestUserInfo();
	}
}
