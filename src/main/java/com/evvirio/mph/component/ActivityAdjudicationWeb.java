/*
 * Shows a Cordova web view for the deal center, loaded from a configured base string followed by
 * the current user's token, and only after login. Like the adjudication place activity, it acts as
 * its own CordovaInterface: it returns itself, shares one cached thread pool and ignores plugin
 * result calls. Unlike that activity, it handles no messages and turns off the WebView cache.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.config.text.StringTable;
import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class ActivityAdjudicationWeb extends ActivityBasic2 implements CordovaInterface{

	private CordovaWebView webView;
	/**
	 * Handed to Cordova through getThreadPool and shut down in onDestroy whether or not a web view
	 * was created.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	@Override
	public void addContents() {
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needLogin();
		// A guest leaves onCreate before any content, title or web view is set up.
		if(!MyApplication.isLoggedIn()) return ;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		addContentSingleItem((RelativeLayout)LayoutInflater.from(this).inflate(R.layout.activity_adjudication_web,null),lp);
		mActionBar.setTitle(getResources().getString(R.string.DealCenter));
		// An empty token is used when no current user is set.
		String sessionId = MyApplication.currentUser == null?"":MyApplication.currentUser.getToken();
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
		// Nothing separates the two parts: base S and token T give the address S + T.
		String url = StringTable.get("wi") + sessionId;
		webView = (CordovaWebView)findViewById(R.id.adjudication_web);
		// LOAD_NO_CACHE makes the WebView skip its cache and fetch each load from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		Config.init(this);
		webView.loadUrlIntoView(url);
		webView.setBackgroundColor(0);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Returns null for every id, load errors included, so no fallback page is loaded.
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
		// The pool is shut down before the null check below, so it ends even for a guest.
		threadPool.shutdown();
		// webView stays null when onCreate returned for a guest.
		if (webView == null) return;
		webView.handleDestroy();
		webView.destroy();
	}
}
