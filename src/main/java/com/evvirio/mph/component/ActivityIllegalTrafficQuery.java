/*
 * Hosts the violation query as a web page in a Cordova web view, and acts as that view's Cordova
 * host. onCreate inflates the web layout and builds the page address from three parts: a
 * configured prefix, the user's token (empty when there is no user) and the device's machine id.
 * It initializes Cordova's Config before loading that address. Through the CordovaInterface
 * methods, plugins get this activity and one cached thread pool. The activity-result hooks do
 * nothing, and an "onReceivedError" message loads a bundled error page.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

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
import common.config.text.StringTable;

public class ActivityIllegalTrafficQuery extends ActivityBasic2 implements
		CordovaInterface {
	private CordovaWebView webView;
	/**
	 * Left empty because onCreate builds the content itself.
	 */
	@Override
	public void addContents() {
	}
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// The layout is inflated with no parent; lp supplies its layout parameters when it is
		// added.
		RelativeLayout root = (RelativeLayout)layoutInflater.inflate(R.layout.activity_adjudication_web, null);
		addContentSingleItem(root, lp);
		
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_car_illegal_query_sun));

		// With no current user, the token is empty instead of causing an exception, so the page
		// still loads.
		String userToken = MyApplication.currentUser!=null?MyApplication.currentUser
				.getToken():"";
		
		// The token and machine id are appended as they are, with no URL encoding. For example,
		// token abc and id m1 make the address end in "abc&machineId=m1".
		String adjudicationUrl = StringTable.get("pi")+userToken+"&machineId="+DeviceUtils.getMachineId(getApplicationContext());
		
		webView = (CordovaWebView) findViewById(R.id.adjudication_web);

		// Cordova's configuration is initialized before the first URL is loaded into the view.
		Config.init(this);
		
		webView.loadUrlIntoView(adjudicationUrl);
		webView.setBackgroundColor(Color.TRANSPARENT);
	}
	

	/**
	 * The pool is created once, when the activity is constructed, and every plugin shares it
	 * through getThreadPool.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	/**
	 * Plugins' activity results are not routed anywhere, and startActivityForResult below starts
	 * nothing.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Only "onReceivedError" is acted on; every message id gets null back.
		if ("onReceivedError".equals(id)) {
            // After a load error, the view is replaced with the page bundled in the app's assets.
            webView.loadUrlIntoView("file:///android_asset/404error/index.html");
        }
		return null;
	}
	
}
