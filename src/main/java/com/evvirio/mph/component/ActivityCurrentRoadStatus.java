/*
 * Screen that shows the road status page in a Cordova web view while acting as the Cordova host.
 * onCreate inflates the web layout into the content area, builds the page URL from a string table
 * entry, the current user's city code and the device's machine id, and loads it. A received-error
 * message swaps in a bundled error page. The thread pool handed to plugins is shut down along with
 * the web view on destroy.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;
import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class ActivityCurrentRoadStatus extends ActivityBasic2 implements CordovaInterface{
	private CordovaWebView webView;
	@Override
	public void addContents() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Unreachable: switch on the constant 0 never enters case 1.
		switch (0) {
		case 1: {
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
			break;
		}
		default:
			break;
		}
		
		RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_adjudication_web, null);
		addContentSingleItem(view, lParam);

		mActionBar.setTitle(getResources().getString(R.string.lab_activity_road_status));

		// Without a current user the city code is empty, so the URL still carries the machineId
		// parameter.
		String citycode = MyApplication.currentUser != null ? MyApplication.currentUser.getCityCode() : "";
		String url = StringTable.get("fi") + citycode + "&machineId="+ DeviceUtils.getMachineId(getApplicationContext());
		webView = (CordovaWebView) findViewById(R.id.adjudication_web);
		// Config.init runs before the first URL load.
		Config.init(this);
		webView.loadUrlIntoView(url);
		// An ARGB value of zero makes the web view's background fully transparent.
		webView.setBackgroundColor(0x00000000);
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}

	@Override
	public Activity getActivity() {
		
		// The activity itself is the host activity given to plugins.
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Every message returns null; only onReceivedError has an effect.
		if("onReceivedError".equals(id)){
			webView.loadUrlIntoView("file:///android_asset/404error/index.html");
		}
		return null;
	}

	/**
	 * A cached pool creates threads on demand and reuses idle ones.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	@Override
	public ExecutorService getThreadPool() {
		return this.threadPool;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.handleDestroy();
		webView.destroy();
		// Shutdown lets running tasks finish but accepts no new ones.
		threadPool.shutdown();
	}
}
