/*
 * Shows the local calendar page in a Cordova web view with the user's sign days and total. When
 * the page finishes loading, the month's sign list is requested. Its result is cut down to day
 * numbers and pushed with setlistData; then the score is requested and only its total is pushed
 * with setUserSignDay. A month switch from the page through signPageByMonth runs the same
 * list-then-score chain again. MCallBack routes replies on mHandler by request code, and page
 * updates are posted through handler on the main thread.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.request.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.json.JSONObject;

import common.config.text.StringTable;

public class ActivitySignInRecord extends ActivityBasic2 implements RequestCallback,
		CordovaInterface {
	
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	  @Override
	  public void addContents() {
	  }

	  CordovaWebView webView;
	
	  @Override
	  public Activity getActivity() {
	    return this;
	  }

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}
	
	/**
	 * Used as case labels in MCallBack, so they must remain final with literal values.
	 */
	private final int USER_SIGN_LIST_BYMONTH = 1002; // 获取当月签到列表
	private final int USER_INTEGRAL = 1000; // 获取积分

	private final String LOGER = "ActivitySignInRecord";

	/**
	 * handler carries web view calls to the main thread, where it was created in onCreate;
	 * mHandler delivers request results to MCallBack.
	 */
	private Handler handler;
	private Handler mHandler;

	private final String url = "file:///android_asset/calendar/calendar.html";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout.LayoutParams itemParams = null;
		itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_adjudication_web,null);
		addContentSingleItem(view, itemParams);
		mActionBar.setTitle(getResources().getString(R.string.home_sign_in));
		
		webView = (CordovaWebView) findViewById(R.id.adjudication_web);
		WebSettings ws = webView.getSettings();
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setJavaScriptEnabled(true);
		ws.setUseWideViewPort(false);//将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(false);// 缩放至屏幕的大小
        ws.setBuiltInZoomControls(false);//支持缩放，默认false
        ws.setSupportZoom(false);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		// Page scripts reach JavaScriptInterface as window.application; signPageByMonth is the
		// only method exposed to them.
		webView.addJavascriptInterface(new JavaScriptInterface(this), "application");
		Config.init(this);
		webView.setWebViewClient(new CordovaWebViewClient(this, webView) {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.e(LOGER, url);
				// Only the calendar page starts the request chain, and only with a session (the sign-in
				// page can open this one with none). The 404 page loaded from onMessage does not.
				if ("file:///android_asset/calendar/calendar.html".equals(url) && MyApplication.currentUser != null) {
					getUserSignListByMonth("");
				}
			}
		});
		webView.loadUrlIntoView(url);
		webView.setBackgroundColor(0x00000000);
		
		handler = new Handler();
		mHandler = new Handler(new MCallBack(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cordova's own teardown runs before the WebView is destroyed.
		webView.handleDestroy();
		webView.destroy();
	}


	/**
	 * 转义字符串，使其可放入单引号括起的 JavaScript 字符串中
	 */
	private static String escapeJs(String value) {
		// Backslashes are escaped first so that later inserted ones are not doubled. Quotes and
		// line breaks are escaped so a value cannot end the quoted JS string early. A null value
		// becomes the text null.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * 获取当月签到列表
	 */
	final void getUserSignListByMonth(String month) {
		// 当前月
		if ("".equals(month)) {
			// An empty month means the current one, formatted yyyy-MM from the device clock. A
			// value from the page's signPageByMonth is passed through as yearmonth.
			Date date = new Date();
			System.out.println(date);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			System.out.println("当前月：" + sdf.format(date));
			month = sdf.format(date);	
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", MyApplication.currentUser.getUserId());
		params.put("functionId", "DailyAttendance");
		params.put("signType", "QDJL");
		params.put("yearmonth", month);
		RequestHelper.sendRequest(this, StringTable.get("kq"),
				"getUserSignListByMonth", params, this, mHandler,
				USER_SIGN_LIST_BYMONTH, true);
	}

	/**
	 * 解析当月签到列表结果
	 * 
	 * @param jsonStr
	 */
	final void parseUserSignListByMonthResult(String jsonStr) {
		try {
			JSONObject jsonRes = new JSONObject(jsonStr);
			JSONObject content = jsonRes.optJSONObject("content");
			String signList = content.optString("signList");
			// Keeps only the third dash-separated field of each item: ["a-b-c","d-e-f"] becomes
			// c,f. An empty list gives "". An item with fewer than two dashes throws, and then
			// nothing is shown and the score is never fetched.
			signList = signList.replace("[", "");
			signList = signList.replace("]", "");
			signList = signList.replace("\"", "");
			// The guard is needed because "".split(",") returns one empty item, and that item's
			// split("-")[2] would throw.
			String[] listS = signList.length() == 0 ? new String[0] : signList.split(",");
			StringBuffer buffer = new StringBuffer();
			for(int i = 0;i< listS.length;i++){				
				if(i==0){
					// Example: the item a-b-c contributes c, and an item with more dashes,
					// a-b-c-d, still gives c.
					buffer.append(listS[i].split("-")[2]);
				} else {
					buffer.append("," + listS[i].split("-")[2]);
				}
				
			}
			
			Log.e("SignDays", buffer.toString());
			final String listStr = buffer.toString();
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Example: days c,f reach the page as javascript:setlistData('c,f').
					webView.loadUrl("javascript:setlistData('" + escapeJs(listStr) + "')");

				}
			});
			// The score follows only a successful list parse, so each month switch also refreshes
			// the total. If parsing throws, setUserSignDay is not called.
			getUserIntegral();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取用户积分
	 */
	private void getUserIntegral() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Reached only after a list result, and sending that list request already read the user id
		// from a session.
		String userId = MyApplication.currentUser.getUserId();

		// A null or empty id sends nothing, which leaves the total on the page unchanged.
		if (userId != null && !"".equals(userId)) {
			params.put("userId", userId);
			RequestHelper.sendRequest(this, StringTable.get("kq"), "getUserScore",
					params, this, mHandler, USER_INTEGRAL, true);
		}
	}
	
	final void parseUserIntegralResult(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject content = json.optJSONObject("content");
			// Only the total is used, and a missing key gives "". A missing content object throws,
			// and the exception is printed.
			final String itotle = content.optString("itotle");
			handler.post(new Runnable() {

				@Override
				public void run() {
					webView.loadUrl("javascript:setUserSignDay('" + escapeJs(itotle) + "')");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * js与java的桥梁。 统一java与js交互的类
	 * 
	 */
	class JavaScriptInterface {
		private Activity activity;

		JavaScriptInterface(Activity activity) {
			this.activity = activity;
		}

		// 日历切换
		@android.webkit.JavascriptInterface
		public void signPageByMonth(String dayTime) {
			// Runs on the WebView's bridge thread. The string goes out as yearmonth, with ""
			// meaning the current month, and the result chain then refreshes both the list and the
			// total.
			getUserSignListByMonth(dayTime);
		}

		JavaScriptInterface() {
		}
	}

	@Override
	public void onOtherReasonFailed(Handler handler, int type) {
		super.onOtherReasonFailed(handler, type);
	}

	@Override
	public void onRequestFailed(Handler handler, int type) {
		super.onRequestFailed(handler, type);
	}

	class MCallBack implements Handler.Callback {

		final ActivitySignInRecord owner;

		MCallBack(ActivitySignInRecord owner) {
			this.owner = owner;
		}

		@Override
		public boolean handleMessage(Message msg) {
			String jsonStr = null;
			Bundle bundle = msg.getData();
			if (bundle != null) {
				// Without a json_result entry, null reaches the parse method, whose catch absorbs
				// the failure.
				jsonStr = msg.getData().getString("json_result");
			}

			switch (msg.what) {
			case USER_INTEGRAL:
				owner.parseUserIntegralResult(jsonStr);
				break;
			case USER_SIGN_LIST_BYMONTH:
				owner.parseUserSignListByMonthResult(jsonStr);
				break;
			// Any other code is ignored.
			default:
				break;
			}

			// Returning false lets the Handler's own handleMessage run too; a plain Handler does
			// nothing there.
			return false;
		}

	}

	/**
	 * Plugin requests for activity results are ignored here and in startActivityForResult, so such
	 * plugins never receive a result.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	  }

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
      }
	
	@Override
	public Object onMessage(String id, Object data) {
	  // On a load error the 404 page replaces the calendar, and its URL fails the check in
	  // onPageFinished, so no requests follow. Other ids are ignored, and null is always returned.
	  if("exit".equals(id)) {
	    // 页面要求退出：关闭界面，onDestroy 释放 webView
	    finish();
      } else if("onReceivedError".equals(id)) {
        webView.loadUrlIntoView("file:///android_asset/404error/index.html");
      }
	  return null;
	}
}
