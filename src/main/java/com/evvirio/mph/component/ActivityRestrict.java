/*
 * Hosts a Cordova web view that loads a page built from the StringTable entry "ui", the global
 * params string and the device's machine id. The activity implements CordovaInterface, handing
 * plugins itself and a cached thread pool. When an "onReceivedError" message arrives, the view
 * switches to a bundled 404 page. onDestroy tears down the web view and shuts the pool.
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

public class ActivityRestrict extends ActivityBasic2 implements CordovaInterface {

	private CordovaWebView webView;

	/**
	 * Given to plugins through getThreadPool and shut down in onDestroy.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bitmap thumbs = null;

		if (thumbs != null) {
			ByteArrayOutputStream bos = null;

			try {
				bos = new ByteArrayOutputStream();
				thumbs.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();

				String base64 = Base64.encodeToString(bos.toByteArray(),
						Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.flush();
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Content is added here directly, which is why addContents is left empty.
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout myLayout = (RelativeLayout) inflater.inflate(
				R.layout.activity_adjudication_web, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentSingleItem(myLayout, layoutParams);

		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_restrict));

		// Starts empty so the URL can still be built when globalState is null. For example, params
		// "a=1" gives the base string + "a=1&machineId=" + the id.
		String params = "";

		if (MyApplication.globalState != null) {
			params = MyApplication.globalState.getParams();
		}

		String url = StringTable.get("ui") + params + "&machineId="
				+ DeviceUtils.getMachineId(getApplicationContext());

		webView = (CordovaWebView) findViewById(R.id.adjudication_web);
		// Cordova's config is initialised with this activity before the first load.
		Config.init(ActivityRestrict.this);

		webView.loadUrlIntoView(url);
		// 0 is fully transparent in ARGB, so the layout behind shows through until the page draws.
		webView.setBackgroundColor(0);
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Only "onReceivedError" is acted on; every other message is ignored, and null is always
		// returned.
		if ("onReceivedError".equals(id)) {
			webView.loadUrlIntoView("file:///android_asset/404error/index.html");
		}
		return null;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {

	}

	@Override
	public void addContents() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view is torn down first. shutdown then lets running pool tasks finish but takes
		// no new ones.
		webView.handleDestroy();
		webView.destroy();
		threadPool.shutdown();
	}
}
