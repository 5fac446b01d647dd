/*
 * Hosts a Cordova web view that loads a page whose URL combines a configured base string, the
 * current user's URL-encoded nickname and the device's machine id. The activity serves as its own
 * CordovaInterface: it gives plugins a cached thread pool, returns itself as the Activity, and
 * loads a bundled 404 page when the web view reports onReceivedError. onDestroy tears down the web
 * view and shuts the pool down.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import common.config.text.StringTable;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class ActivityQianDao extends ActivityBasic2 implements
		CordovaInterface {

	private CordovaWebView webView;

	@Override
	public void addContents() {
		// 自己实现这个方法 咱不要
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 图片转Base64，当前分支不会执行
		switch (0) {
		case 1: {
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
		}
		default:
			break;
		}

		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.activity_adjudication_web, null);

		addContentSingleItem(rl, rl_params);

		mActionBar.setTitle(getResources().getString(R.string.home_mine_mrqd));

		// The nickname is empty when no user is logged in. Uri.encode escapes it, so "a b" becomes
		// "a%20b".
		String nickName = "";
		if (MyApplication.currentUser != null)
			nickName = MyApplication.currentUser.getNickName();
		// The encoded nickname is appended directly after the configured string, followed by
		// "&machineId=" and the id.
		String linkURL = StringTable.get("li")
				+ Uri.encode(nickName) + "&machineId=" + DeviceUtils.getMachineId(getApplicationContext());

		webView = (CordovaWebView) findViewById(R.id.adjudication_web);

		// Cordova's configuration is initialised before the first load.
		Config.init(this);

		webView.loadUrlIntoView(linkURL);

		webView.setBackgroundColor(Color.TRANSPARENT);

	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * Created with the activity and shut down in onDestroy.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	/**
	 * Hook for Cordova plugins.
	 * 
	 * @param id
	 *            The message id.
	 * @param data
	 *            Optional data for the message.
	 */
	@Override
	public Object onMessage(String id, Object data) {

		// Only "onReceivedError" is acted on. Every id returns null.
		if ("onReceivedError".equals(id)) {

			webView.loadUrlIntoView("file:///android_asset/404error/index.html");
		}
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		// 自已实现这个方法 咱不要

	}

	@Override
	public Activity getActivity() {

		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.handleDestroy();
		// Shutting the pool down lets running plugin tasks finish but rejects new ones.
		webView.destroy();
		threadPool.shutdown();
	}
}
