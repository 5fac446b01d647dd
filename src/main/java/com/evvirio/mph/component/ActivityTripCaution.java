/*
 * Hosts a Cordova web page inside the ActivityBasic2 frame. onCreate inflates the web layout into
 * the content area, builds the page URL from a StringTable base plus the current user id and this
 * device's machine id, and loads it into the CordovaWebView. As CordovaInterface it gives plugins
 * this activity and a cached thread pool. It answers an "onReceivedError" message by loading a
 * bundled error page.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;

import common.config.text.StringTable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class ActivityTripCaution extends ActivityBasic2 implements CordovaInterface{
	private CordovaWebView webView;
	/**
	 * One pool per activity, handed to plugins through getThreadPool; it creates threads on demand
	 * and reuses idle ones.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	@Override
	public void addContents() {
		
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Content is added here rather than in addContents, which is empty for this screen.
		addContentSingleItem((RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_adjudication_web, null), layoutParams);		
		
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_trip_caution));
        
        // With no current user the id part of the URL is empty instead of throwing.
        String userIdentificationNumber = MyApplication.currentUser != null ? MyApplication.currentUser.getUserId() : "";
		// The URL is the StringTable base, then the user id, then "&machineId=" and the machine
		// id. The base must therefore end where a user id value belongs.
		String url = new StringBuilder().append(StringTable.get("gi")).append(userIdentificationNumber).append("&machineId=").append(DeviceUtils.getMachineId(getApplicationContext())).toString();
		
		// The lookup finds the web view only because the layout was added above.
		webView = (CordovaWebView)findViewById(R.id.adjudication_web);
		// Set up the webview
		Config.init(this);
		webView.loadUrlIntoView(url);
		// Colour 0 is fully transparent.
		webView.setBackgroundColor(0);
	}
	
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String message, Object data) {
		// Every other message is ignored and null is returned.
		if("onReceivedError".equals(message)){
			webView.loadUrlIntoView("file:///android_asset/404error/index.html");
		}
		
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}

	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {
		
	}

	@Override
	public ExecutorService getThreadPool() {
		return this.threadPool;
	}

	
}
