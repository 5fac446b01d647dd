/*
 * Hosts a Cordova web view that loads the URL from the launching intent and links the page to
 * native code. Each page load shows a loading dialog, pushes the current user id into the page
 * through setUserid, and watches for URLs containing both "Tmss" and "tmp/"; the second such page
 * closes the screen. Page script reaches native code through the "application" object: saveSearch
 * sends a request whose reply comes back through mHandler to MCallBack, and showAlert shows a
 * toast. The back key and the action-bar return follow one exit rule based on exitFlag and "Tmss".
 */
package com.evvirio.traffic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.ActivityBasicEx;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.request.RequestContext;

import common.config.text.StringTable;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class ActivityHomeLife extends ActivityBasicEx implements RequestCallback,
		CordovaInterface {
	/**
	 * Start URL and exit marker are read once from intent extras in onCreate; exitFlag is then
	 * matched against the current URL in both back handlers.
	 */
	private String url;
	private String exitFlag;
	CordovaWebView webView;
	Handler mHandler;
	/**
	 * Cached pool handed to Cordova plugins through getThreadPool for background work; it creates
	 * threads on demand.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	private final String LOGER = "ActivityHomeLife";
	/**
	 * Stays false until the first finished page whose URL contains both "Tmss" and "tmp/"; once it
	 * is true, the next such page finishes the activity.
	 */
	boolean isLoadingJF = false;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
				ActivityHomeLife.this).inflate(
				R.layout.activity_adjudication_web, null);
		this.addContentSingleItem(layout, lp);
		// Created on the UI thread, so the setUserid script injection and the replies routed to it
		// by RequestHelper in saveSearchInfo both run there; MCallBack dispatches its messages.
		mHandler = new Handler(new MCallBack(this));
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		exitFlag = intent.getStringExtra("exitFlag");
		// The title extra is a string resource id; when it is absent, R.string.home_sign_in is
		// used.
		int title = intent.getIntExtra("title", R.string.home_sign_in);
		mActionBar.setTitle(getResources().getString(title));
		webView = (CordovaWebView) findViewById(R.id.adjudication_web);
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);

		// Page script sees this bridge as window.application, so application.saveSearch("12") in
		// the page ends up in saveSearch below.
		webView.addJavascriptInterface(new JavaScriptInterface(this, this),
				"application");
		Config.init(this);
		webView.setWebViewClient(new CordovaWebViewClient(this, webView) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.e(LOGER, url);
				// 第二次加载Tmss的tmp/页面时关闭
				if (isLoadingJF == true && url != null
						&& url.indexOf("Tmss") > 0 && url.indexOf("tmp/") > 0) {
					// Trace: .../Tmss/tmp/a finishes first and only sets isLoadingJF; a later
					// .../Tmss/tmp/b lands here. indexOf > 0 requires each part to appear after
					// the first character of the URL.
					ActivityHomeLife.this.finish();
				} else if (isLoadingJF == false && url != null
						&& url.indexOf("Tmss") > 0 && url.indexOf("tmp/") > 0) {
					isLoadingJF = true;
				}

				// Runs for every finished page, so the id is sent again after each navigation; a
				// null or empty id sends nothing.
				final String userid = MyApplication.currentUser.getUserId();
				if (userid != null && !"".equals(userid)) {
					// Posting through mHandler runs the script after this callback returns; the id
					// is wrapped in single quotes, so an id of 42 becomes setUserid('42').
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							webView.loadUrl("javascript:setUserid('" + userid
									+ "')");
						}
					});

				}

				// Pairs with showDialog in onPageStarted, so the dialog stays up from the start of
				// each load until it finishes.
				hideDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showDialog();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false without calling super makes every link load inside this web
				// view.
				return false;
			}
		});
		webView.loadUrlIntoView(url, 60000);
		// A color value of 0 is fully transparent.
		webView.setBackgroundColor(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// handleDestroy runs Cordova's own teardown before destroy releases the WebView.
		if (webView != null) {
			webView.handleDestroy();
			webView.destroy();
		}
	}

	@Override
	public void onInstallAPK(File file) {

	}

	@Override
	public void onDownLoadSize(long current, long total) {

	}

	@Override
	protected void onActionbarReturn() {
		super.onActionbarReturn();
		// Same rule as the back key: a URL containing exitFlag or "Tmss" closes the screen;
		// otherwise the view steps back if it has history and does nothing if it has none.
		String Url = webView.getUrl();
		if (Url != null && Url.indexOf(exitFlag) > 0) {
			this.finish();
		} else if (Url != null && Url.indexOf("Tmss") > 0) {// 只要是TMSS其它界面，都不要回退
			this.finish();
		} else {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Unlike the action-bar path, when there is no history left the back key falls through to
		// the default handling in super.
		if (keyCoder == KeyEvent.KEYCODE_BACK) {
			String url = webView.getUrl();
			if (url != null && url.indexOf(exitFlag) > 0) {
				this.finish();
			} else if (url != null && url.indexOf("Tmss") > 0) {// 只要是TMSS其它界面，都不要回退
				this.finish();
			} else if (webView.canGoBack()) {
				webView.goBack();
			} else {
				return super.onKeyDown(keyCoder, event);
			}
		}
		// Handled back presses and every other key return false here without reaching super.
		return false;
	}

	@Override
	public void addContents() {
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		hideDialog();
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
			int requestCode) {
		hideDialog();
	}

	/**
	 * Message callback for mHandler; it keeps a direct reference to the activity and routes each
	 * message by its what code.
	 */
	class MCallBack implements Handler.Callback {
		private final ActivityHomeLife host;

		MCallBack(ActivityHomeLife host) {
			this.host = host;
		}

		@Override
		public boolean handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String jsonString = null;
			// A message with no data bundle passes null on as the JSON text.
			if (bundle != null)
				jsonString = bundle.getString("json_result");
			switch (msg.what) {
			case SAVE_SEARCH:// 保存搜索信息项
				this.host.parseSearchResult(jsonString);
				break;
			}
			// Returning false marks the message as unhandled, so Handler.handleMessage is still
			// called afterwards.
			return false;
		}

	}

	final void parseSearchResult(String result) {
	}

	/**
	 * The what code attached to saveSearchKey requests in saveSearchInfo; MCallBack matches it to
	 * route the reply to parseSearchResult.
	 */
	private final int SAVE_SEARCH = 2000;

	/**
	 * Sends a saveSearchKey request with the current user id and menu id nv, and only when the
	 * user id is non-empty. The service address comes from StringTable, this activity is the
	 * RequestCallback, and mHandler with SAVE_SEARCH carries the reply to MCallBack.
	 */
	final void saveSearchInfo(String nv) {
		HashMap<String, String> param = new HashMap<>();
		String userid = MyApplication.currentUser.getUserId();
		if (userid != null && !"".equals(userid)) {
			param.put("userid", userid);
			param.put("menuid", nv);
			System.out.println(StringTable.get("kq"));
			RequestHelper.sendRequest(this, StringTable.get("kq"), "saveSearchKey",
					param, this, this.mHandler, SAVE_SEARCH, false);
		}
	}

	/**
	 * 通过此类JS和Java交互
	 */
	static class JavaScriptInterface {
		/**
		 * Methods below are called by page script on a WebView background thread, not the UI
		 * thread; each one only forwards to the host.
		 */
		private final ActivityHomeLife host;
		private Activity activity;

		JavaScriptInterface(ActivityHomeLife host) {
			this.host = host;
		}

		JavaScriptInterface(ActivityHomeLife host, Activity activity) {
			this.host = host;
			this.activity = activity;
		}

		/**
		 * 保存搜索信息
		 */
		@JavascriptInterface
		public void saveSearch(String param) {
			// Null or empty arguments from the page are ignored; application.saveSearch("12")
			// sends menuid 12.
			if (param != null && !"".equals(param)) {
				host.saveSearchInfo(param);
			}
		}

		@JavascriptInterface
		public void showAlert(String urlstr) {
			if (urlstr != null && !"".equals(urlstr)) {
				host.toast(urlstr);
			}
		}
	}

	final void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCallBeforeExecuteRequest() {

	}

	@Override
	public void onRequestSuccess(Handler handler, String requestID,
			int statusCode, RequestContext requestContext, String resultStr) {

	}

	@Override
	public void onOtherReasonFailed(Handler handler, int what) {
		super.onOtherReasonFailed(handler, what);
	}

	@Override
	public void onRequestFailed(Handler handler, int statusCode) {
		super.onRequestFailed(handler, statusCode);
	}

	@Override
	public void onExceptionThrow(Handler handler, Exception se) {

	}

	@Override
	public Activity getActivity() {
		// Cordova plugins reach the hosting activity through this method.
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return this.threadPool;
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Cordova delivers its messages here by id. Only "exit" and "onReceivedError" are acted
		// on; a load error swaps in the bundled asset page 404error/index.html. The null return
		// passes no result back.
		Log.e(LOGER, id);
		if ("exit".equals(id)) {
			// 页面要求退出：关闭界面，onDestroy 释放 webView
			finish();
		} else if ("onReceivedError".equals(id)) {
			// 自定义的404配置
			webView.loadUrlIntoView("file:///android_asset/404error/index.html");
		}
		return null;
	}
}
