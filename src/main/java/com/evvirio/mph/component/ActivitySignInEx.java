/*
 * Shows the local sign-in page in a Cordova web view and fills it with data fetched from the
 * server. When the page finishes loading, the score is requested. Its result is pushed into the
 * page with setUserInfo and then starts a request for the current month's sign list, which is
 * pushed with setInitSigned. The page calls back through the "application" bridge; signing in
 * today sends a request whose success fetches the score again and so reruns the whole chain.
 * MCallBack routes server replies on mHandler by request code, and page updates are posted through
 * handler.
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
import android.widget.Toast;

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

public class ActivitySignInEx extends ActivityBasic2 implements RequestCallback,
		CordovaInterface {
	
	/**
	 * Returned by getThreadPool, through which Cordova plugins run work off the main thread.
	 */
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
	 * Request codes given to RequestHelper and matched as case labels in MCallBack; they must stay
	 * final with literal values so they remain compile-time constants.
	 */
	private final int USER_INTEGRAL = 1000; // 获取积分
	private final int USER_SIGN_LIST_BYMONTH = 1002; // 获取当月签到列表
	private final int SIGN_IN_FUNCTION = 1003; // 签到

	private final String LOGER = "ActivitySignIn";

	/**
	 * handler posts web view calls and mHandler hands request results to MCallBack. Both are
	 * created in onCreate on the main thread, so their work runs there, where WebView calls
	 * belong.
	 */
	private Handler handler;
	private Handler mHandler;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout.LayoutParams itemParams = null;
		itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_adjudication_web,null);
		addContentSingleItem(view, itemParams);
		mActionBar.setTitle(getResources().getString(R.string.home_sign_in));
		
		// Refreshes the session user and reads its display name for setUserInfo. With no user or
		// on any failure, userName stays null and escapeJs later sends the text null.
		try {
			if (MyApplication.currentUser != null) {
				MyApplication.currentUser.refresh();
				userName = MyApplication.currentUser.userInfo.getString("name");
			}
		} catch (Exception e) {
			Log.e(LOGER, e.getMessage());
		}
		
		webView = (CordovaWebView) findViewById(R.id.adjudication_web);
		WebSettings ws = webView.getSettings();
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存
		ws.setJavaScriptEnabled(true);
		ws.setUseWideViewPort(false);//将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(false);// 缩放至屏幕的大小
        ws.setBuiltInZoomControls(false);//支持缩放，默认false
        ws.setSupportZoom(false);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		// Page scripts reach JavaScriptInterface as window.application, and can call only its
		// methods marked @JavascriptInterface.
		webView.addJavascriptInterface(new JavaScriptInterface(this), "application");
		Config.init(this);
		webView.setWebViewClient(new CordovaWebViewClient(this, webView) {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.e(LOGER, url);
				// Only the sign-in page starts the request chain, so the 404 page loaded from
				// onMessage triggers no requests.
				if ("file:///android_asset/sign_in/SignIn.html".equals(url)) {
					getUserIntegral();
				}
			}
		});
		webView.loadUrlIntoView(url, 60000);
		webView.setBackgroundColor(0x00000000);
		
		handler = new Handler();
		mHandler = new Handler(new MCallBack(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cordova's own teardown runs before the WebView itself is destroyed.
		webView.handleDestroy();
		webView.destroy();
	}

	private final String url = "file:///android_asset/sign_in/SignIn.html";

	/**
	 * Values inserted into the page by setUserInfo. iscore and itotle are fields, so the posted
	 * runnable reads whatever they hold when it runs.
	 */
	String userName;
	String iscore;
	String itotle;

	/**
	 * 转义字符串，使其可安全放入单引号括起的 JavaScript 字符串中
	 */
	private static String escapeJs(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * 获取用户积分
	 */
	final void getUserIntegral() {
		// Sends nothing when there is no session or the user id is null or empty. The page then
		// keeps its initial values, and the month list is never requested.
		HashMap<String, String> params = new HashMap<String, String>();
		// Null-safe read: with no session this gives null, which skips the request below.
		String userId = MyApplication.currentUser == null ? null : MyApplication.currentUser.getUserId();

		if (userId != null && !"".equals(userId)) {
			params.put("userId", userId);
			RequestHelper.sendRequest(this, StringTable.get("kq"), "getUserScore",
					params, this, mHandler, USER_INTEGRAL, true);
		}
	}

	/**
	 * 解析获取用户积分结果
	 * 
	 * @param jsonStr
	 */
	final void parseUserIntegralResult(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject content = json.optJSONObject("content");
			// optString gives "" for a missing key, so the page then shows empty fields. A missing
			// content object throws, and the catch stops the chain before the month list is
			// requested.
			iscore = content.optString("iscore");
			itotle = content.optString("itotle");

			handler.post(new Runnable() {

				@Override
				public void run() {
					// Example: name A, score 5 and total 9 produce
					// javascript:setUserInfo('A','5','9').
					webView.loadUrl("javascript:setUserInfo('" + escapeJs(userName) + "','" + escapeJs(iscore) + "','" + escapeJs(itotle)
							+ "')");
				}
			});
			// An empty string selects the current month, so each score refresh also redraws this
			// month's signs.
			getUserSignListByMonth("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当月签到列表
	 */
	final void getUserSignListByMonth(String month) {
		// 当前月
		if ("".equals(month)) {
			// An empty month, as sent after a score result, is replaced by the current year and
			// month from the device clock in yyyy-MM form. Any other value, such as one from the
			// page's signPageByMonth, is sent unchanged as yearmonth.
			Date date = new Date();
			System.out.println(date);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			System.out.println("当前月：" + sdf.format(date));
			month = sdf.format(date);
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", MyApplication.currentUser.getUserId());
		// Same fixed function and sign type values as signInFunction sends.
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
			// optString turns a JSON array into its text, for example ["a-b","c"]. The brackets
			// and quotes are stripped and the items split on commas. An empty array leaves "",
			// which splits into one empty item and so produces "".
			String signList = content.optString("signList");
			signList = signList.replace("[", "");
			signList = signList.replace("]", "");
			signList = signList.replace("\"", "");
			String[] listS = signList.split(",");
			StringBuffer buffer = new StringBuffer();
			for(int i = 0;i< listS.length;i++){				
				if(i==0){
					// Every dash becomes an underscore, so ["a-b","c"] reaches setInitSigned as
					// a_b,c.
					buffer.append(listS[i].replace("-", "_"));	
				} else {
					buffer.append("," + listS[i].replace("-", "_"));
				}
				
			}
			final String listStr = buffer.toString();
			
			handler.post(new Runnable() {

				@Override
				public void run() {
					webView.loadUrl("javascript:setInitSigned('" + escapeJs(listStr) + "')");

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 签到
	 */
	final void signInFunction() {
		// Sent when the page calls signToday; isdeleteFlag goes out as 1 alongside the same
		// function and sign type used by the month list.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", MyApplication.currentUser.getUserId());
		params.put("functionId", "DailyAttendance");
		params.put("signType", "QDJL");
		params.put("isdeleteFlag", "1");
		RequestHelper.sendRequest(this, StringTable.get("kq"), "signInFunction", params,
				this, mHandler, SIGN_IN_FUNCTION, true);
	}

	/**
	 * 解析签到结果
	 * 
	 * @param jsonStr
	 */
	final void parseUserSignInFunction(String jsonStr) {
		try {
			Log.e("parseUserSignInFunction", jsonStr);
			JSONObject jsonRes = new JSONObject(jsonStr);
			// Only ret "0" counts as success. It shows a toast and fetches the score again, and
			// that result in turn reloads the month list so the page shows the new sign. Any other
			// code, or JSON that fails to parse, changes nothing on screen.
			String resultCode = jsonRes.optString("ret");
			if ("0".equals(resultCode)) {
				Toast.makeText(this, "签到成功", Toast.LENGTH_SHORT).show();
				getUserIntegral();
			}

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

		@android.webkit.JavascriptInterface
		public void signToday() {
			// JavascriptInterface methods run on the WebView's bridge thread rather than the main
			// thread, and the request is sent from there.
			signInFunction();
		}

		// 日历切换
		@android.webkit.JavascriptInterface
		public void signPageByMonth(String dayTime) {
			// Forwards the page's month string as yearmonth; "" asks for the current month.
			getUserSignListByMonth(dayTime);
		}

		// 每日任务开始
		@android.webkit.JavascriptInterface
		public void showEverydayTask() {
			Toast.makeText(ActivitySignInEx.this, "功能开发中，敬请期待...",
					Toast.LENGTH_SHORT).show();
		}

		// 显示日历
		@android.webkit.JavascriptInterface
		public void showCalendarWebView() {
			// Opens the calendar screen, which loads its own page and runs its own requests.
			Intent it = new Intent(ActivitySignInEx.this,
					ActivitySignInRecord.class);
			startActivity(it);
		}

		// 兑换流量
		@android.webkit.JavascriptInterface
		public void showChangeFlow() {
			Toast.makeText(ActivitySignInEx.this, "功能开发中，敬请期待...",
					Toast.LENGTH_SHORT).show();
		}

		// 参与有奖调研
		@android.webkit.JavascriptInterface
		public void rewardSurvey() {
			Intent it = new Intent(ActivitySignInEx.this,
					ActivityHomeAwardQuiz.class);
			startActivity(it);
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

		final ActivitySignInEx owner;

		MCallBack(ActivitySignInEx owner) {
			this.owner = owner;
		}

		@Override
		public boolean handleMessage(Message msg) {
			// A message without data or without a json_result entry passes null to the parse
			// method, whose catch then absorbs the failure.
			String jsonStr = null;
			Bundle bundle = msg.getData();
			if (bundle != null) {
				jsonStr = msg.getData().getString("json_result");
			}

			switch (msg.what) {
			case USER_INTEGRAL:
				owner.parseUserIntegralResult(jsonStr);
				break;
			case USER_SIGN_LIST_BYMONTH:
				owner.parseUserSignListByMonthResult(jsonStr);
				break;
			case SIGN_IN_FUNCTION:
				owner.parseUserSignInFunction(jsonStr);
				break;
			default:
				break;
			}

			// Returning false lets the Handler's own handleMessage run too; a plain Handler does
			// nothing there.
			return false;
		}

	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	  // Plugin requests for activity results only call hideDialog. No activity is started and no
	  // plugin is kept, so such plugins never receive a result.
	  hideDialog();
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
	  hideDialog();
	}
	
	@Override
	public Object onMessage(String id, Object data) {
      Log.e(LOGER, id);
	  // A load error reported as onReceivedError shows the 404 page instead, and its URL fails the
	  // check in onPageFinished, so no requests follow. Any other id is only logged, and null is
	  // always returned.
	  if("exit".equals(id)) {
	    // 页面要求退出：关闭界面，onDestroy 释放 webView
	    finish();
      } else if("onReceivedError".equals(id)) {
        webView.loadUrlIntoView("file:///android_asset/404error/index.html");
      }
      return null;
	}
}
