/*
 * Shows the road-news page inside a Cordova web view hosted by this activity. onCreate inflates
 * the web layout, builds the page URL from a StringTable entry, the signed-in user's token and the
 * device machine id, initialises Cordova and loads the URL. As the CordovaInterface, the activity
 * returns itself and one shared thread pool. onMessage swaps in a bundled 404 page when Cordova
 * reports a load error.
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

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class ActivityRoadNewsRequest extends ActivityBasic2 implements
		CordovaInterface {

	/**
	 * Assigned in onCreate after the layout is inflated; onMessage dereferences it, so it must be
	 * set before Cordova sends any message.
	 */
	private CordovaWebView webView;

	/**
	 * Created once per activity instance and handed to Cordova plugins through getThreadPool; a
	 * cached pool starts threads on demand and reuses idle ones.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {
	}

	@Override
	public void addContents() {
	}

	/**
	 * Only the "onReceivedError" id is acted on, by replacing the failed page with the bundled 404
	 * page; every id, handled or not, returns null.
	 */
	@Override
	public Object onMessage(String id, Object data) {
		if ("onReceivedError".equals(id)) {
			webView.loadUrlIntoView("file:///android_asset/404error/index.html");
		}
		return null;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Unreachable: no case matches the constant 0.
		switch (0) {
		case 1: {
			ByteArrayOutputStream stream = null;
			try {
				if (0 != 0) {
					stream = new ByteArrayOutputStream();
					((Bitmap) null).compress(Bitmap.CompressFormat.JPEG, 100,
							stream);
					stream.flush();
					stream.close();
					Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.flush();
						stream.close();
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

		// Content is added here rather than in addContents, which is empty; the inflated layout
		// must contain adjudication_web for the lookup below.
		addContentSingleItem(
				(RelativeLayout) LayoutInflater.from(this).inflate(
						R.layout.activity_adjudication_web, null),
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_road_news));

		String token = "";
		// With no signed-in user, no token text is appended to the URL.
		if (MyApplication.currentUser!=null) {
			token = MyApplication.currentUser.getToken();
		}
		// The token is concatenated right after the StringTable entry, followed by "&machineId="
		// and the device id, with no URL encoding.
		String url = StringTable.get("oi");
		url += token;
		url += "&machineId="
				+ DeviceUtils.getMachineId(getApplicationContext());
		webView = (CordovaWebView) findViewById(R.id.adjudication_web);
		// Cordova's configuration is read for this activity before the first URL is loaded.
		org.apache.cordova.Config.init(this);
		webView.loadUrlIntoView(url);
		// Lets the activity background show through wherever the page itself draws nothing.
		webView.setBackgroundColor(Color.TRANSPARENT);

	}
}
