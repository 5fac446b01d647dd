/*
 * Shows a full-screen Cordova web view under the traffic-center title, at an address built from a
 * configured base string, the current user's token and the device's machine id. The activity
 * serves as its own CordovaInterface: it returns itself as the host, hands out one cached thread
 * pool, and loads a bundled error page when the onReceivedError message arrives. onCreate must run
 * first, because onMessage and onDestroy both use the webView field it assigns.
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
import android.widget.RelativeLayout.LayoutParams;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.config.text.StringTable;
import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class ActivityAdjudicationPlace extends ActivityBasic2 implements CordovaInterface{

	private CordovaWebView webView;

	/**
	 * Handed to Cordova through getThreadPool; it creates threads on demand and is shut down in
	 * onDestroy.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();  


	@Override
	public void addContents() {

	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Encodes the bitmap as Base64 when one is present
		Bitmap bmp = null;
		ByteArrayOutputStream baos = null;
		if (bmp != null) {
			try {
				baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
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

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		addContentSingleItem((RelativeLayout)LayoutInflater.from(this).inflate(R.layout.activity_adjudication_web,null),lp);

		mActionBar.setTitle(getResources().getString(R.string.TrafficCenter));

		// With no current user the token part is empty, so the URL carries only the base string
		// and the machine id.
		String sessionId = MyApplication.currentUser == null?"":MyApplication.currentUser.getToken();
		String si 		= StringTable.get("si");
		String machineId = DeviceUtils.getMachineId(getApplicationContext());

		// The token is appended with no separator: base S, token T and machine id M give S + T +
		// "&machineId=" + M.
		String url 		= si + sessionId + "&machineId=" + machineId;

		webView = (CordovaWebView)findViewById(R.id.adjudication_web);

		Config.init(this);

		webView.loadUrlIntoView(url);
		// A color of 0 is fully transparent, so the layout behind shows until the page paints.
		webView.setBackgroundColor(0);

	}

	@Override
	public Activity getActivity() {
		return this;
	}


	@Override
	public Object onMessage(String id, Object data) {
		// Only onReceivedError is handled, by swapping in the 404 page from the app's assets;
		// every id returns null.
		if("onReceivedError".equals(id)) {
			this.webView.loadUrlIntoView("file:///android_asset/404error/index.html");

		}
		return null;
	}
	/**
	 * 返回CachedThreadPool对这个Interface。
	 */
	@Override
	public ExecutorService getThreadPool() {


		return threadPool;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both teardown calls assume onCreate assigned webView.
		webView.handleDestroy();
		webView.destroy();
		threadPool.shutdown();
	}
}
