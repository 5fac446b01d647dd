/*
 * Hosts a local sign-in HTML page in a Cordova web view and bridges it to server requests. The
 * page calls the interface registered as "application" to fetch a month's sign list, sign in, or
 * open other screens. Requests go through RequestHelper with mHandler and a mode constant, and
 * mHandler dispatches each reply by msg.what to a parse method. The parse method pushes results
 * into the page through javascript: URLs posted on handler. The usual chain runs: page finished,
 * then getUserIntegral, then setUserInfo plus getUserSignListByMonth(""), then setInitSigned; a
 * successful signToday restarts this chain.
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
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import common.config.text.StringTable;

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

/**
 * 签到页面
 */
public class ActivitySignIn extends ActivityBasic2 implements RequestCallback,
		CordovaInterface {

	/** 签到页 */
	CordovaWebView webView;

	/** 线程池 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	/**
	 * Plain main-thread handler used only to post the javascript: calls that update the page.
	 */
	private Handler handler;
	/**
	 * Receives request replies; msg.what holds one of the three mode constants below, which
	 * identify the request each reply belongs to.
	 */
	private Handler mHandler;
	/**
	 * Mode codes handed to RequestHelper and switched on in mHandler's callback; each must stay
	 * distinct.
	 */
	private final int USER_INTEGRAL = 1000;
	private final int USER_SIGN_LIST_BYMONTH = 1002;
	private final int SIGN_IN_FUNCTION = 1003;

	/**
	 * Read from the refreshed current user in onCreate; stays null if that fails, and escapeJs
	 * then sends the text "null" to the page.
	 */
	String userName;
	String iscore;
	String itotle;

	/** js和本类用 */
	static class SignInJavaScriptInterface {
		private Activity activity;
		private final ActivitySignIn signIn;

		/**
		 * Builds an interface without an Activity; onCreate uses the two-argument form.
		 */
		SignInJavaScriptInterface(ActivitySignIn signIn) {
			this.signIn = signIn;
		}

		SignInJavaScriptInterface(ActivitySignIn signIn, Activity activity) {
			this.signIn = signIn;
			this.activity = activity;
		}

		@JavascriptInterface
		public void showEverydayTask() {
			// Shows a "feature under development" toast; showChangeFlow below does the same.
			Toast.makeText(signIn, "功能开发中，敬请期待...", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void signPageByMonth(String month) {
			// The page passes a month string; an empty string makes getUserSignListByMonth use the
			// current month.
			signIn.getUserSignListByMonth(month);
		}

		@JavascriptInterface
		public void showCalendarWebView() {
			Intent intent = new Intent(signIn, ActivitySignInRecord.class);
			signIn.startActivity(intent);
		}

		@JavascriptInterface
		public void showChangeFlow() {
			Toast.makeText(signIn, "功能开发中，敬请期待...", Toast.LENGTH_SHORT).show();

		}

		@JavascriptInterface
		public void rewardSurvey() {
			Intent intent = new Intent(signIn, ActivityHomeAwardQuiz.class);
			signIn.startActivity(intent);
		}

		@JavascriptInterface
		public void signToday() {
			// Sends the sign-in request; its reply arrives at mHandler as SIGN_IN_FUNCTION.
			signIn.signInFunction();
		}
		
	}

	/** 转义后放入js单引号字符串 */
	private static String escapeJs(String value) {
		// String.valueOf turns null into "null". Backslashes are escaped first so the backslashes
		// added for quotes and line breaks are not doubled. For example, it's becomes it\'s, which
		// is safe inside a single-quoted JavaScript string.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	final void getUserIntegral() {
		HashMap<String, String> data = new HashMap<String, String>();
		String userId = MyApplication.currentUser.getUserId();
		// A null or empty user id sends nothing, so the page keeps whatever values it started
		// with.
		if (userId != null && !"".equals(userId)) {
			data.put("userId", userId);
			RequestHelper.sendRequest(this,
					StringTable.get("kq"),
					"getUserScore", data, this, mHandler, USER_INTEGRAL, true);
		}
	}

	final void getUserSignListByMonth(String month) {
		// Only the empty string selects the current month, formatted as four-digit year, dash,
		// two-digit month. A null month is put into the request unchanged.
		if ("".equals(month)) {
			Date date = new Date();
			System.out.println(date);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");// 设置日期格式
			System.out.println("当前月：" + df.format(date));// new Date()为获取当前系统时间
			month = df.format(date);
		}

		HashMap<String, String> data = new HashMap<String, String>();
		String userId = MyApplication.currentUser.getUserId();
		data.put("userId", userId);
		data.put("functionId", "DailyAttendance");
		data.put("signType", "QDJL");
		data.put("yearmonth", month);
		RequestHelper.sendRequest(this,
				StringTable.get("kq"),
				"getUserSignListByMonth", data, this, mHandler,
				USER_SIGN_LIST_BYMONTH, true);
	}

	final void parseUserIntegralResult(String str) {
		try {
			JSONObject json = new JSONObject(str);
			JSONObject content = null;
			content = json.optJSONObject("content");
			// If "content" is absent, content is null and this line throws. The catch then ends
			// the chain, so neither setUserInfo nor the month list runs.
			iscore = content.optString("iscore");
			itotle = content.optString("itotle");
			handler.post(new Runnable() {

				public void run() {
					webView.loadUrl("javascript:setUserInfo('" + escapeJs(userName) + "','"
							+ escapeJs(iscore) + "','" + escapeJs(itotle) + "')");
				}
			});
			// Chains the sign-list request for the current month after the score is shown.
			getUserSignListByMonth("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void parseUserSignInFunction(String str) {
		try {
			Log.e("parseUserSignInFunction", str);
			JSONObject json = new JSONObject(str);
			// Only a ret of "0" counts as success. Any other value, or unparsable text, leaves the
			// page unchanged without a message.
			if ("0".equals(json.optString("ret"))) {
				Toast.makeText(this, "签到成功", Toast.LENGTH_SHORT).show();
				// Reloads the score, which in turn reloads this month's sign list and so marks the
				// new day.
				getUserIntegral();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void parseUserSignListByMonthResult(String str) {
		try {
			JSONObject json = new JSONObject(str);
			JSONObject content = json.optJSONObject("content");
			String signList = content.optString("signList");

			// Turns the JSON array text into comma-separated values with every '-' replaced by
			// '_'. For example, ["a-b","c-d"] becomes "a_b,c_d". An empty "[]" yields "".
			signList = signList.replace("[", "");
			signList = signList.replace("]", "");
			signList = signList.replace("\"", "");
			String[] array = signList.split(",");
			StringBuffer sBuffer = new StringBuffer();
			for (int i = 0; i < array.length; i++) {
				if (i == 0) {
					sBuffer.append(array[i].replace("-", "_"));
				} else {
					sBuffer.append("," + array[i].replace("-", "_"));
				}
			}
			final String s = sBuffer.toString();
			handler.post(new Runnable() {

				public void run() {
					webView.loadUrl("javascript:setInitSigned('" + escapeJs(s) + "')");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void signInFunction() {
		HashMap<String, String> data = new HashMap<String, String>();
		String userId = MyApplication.currentUser.getUserId();
		data.put("userId", userId);
		data.put("functionId", "DailyAttendance");
		data.put("signType", "QDJL");
		// Same function and sign type as the month list, plus a delete flag set to "1".
		data.put("isdeleteFlag", "1");
		RequestHelper
				.sendRequest(this, StringTable.get("kq"), "signInFunction", data, this,
						mHandler, SIGN_IN_FUNCTION, true);
	}

	@Override
	public void addContents() {
		
	}

	/** 签到页地址 */
	private final String url = "file:///android_asset/sign_in/SignIn.html";
	/** 打印用 */
	private final String LOGER = "ActivitySignIn";

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * 拼接内容
		 */
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.activity_adjudication_web, null);

		this.addContentSingleItem(contentView, params);

		/*
		 * 标题
		 */
		mActionBar.setTitle(getResources().getString(R.string.home_sign_in));

		// 获取用户基本信息：
		try {
			if (MyApplication.currentUser != null) {
				MyApplication.currentUser.refresh();
				userName = MyApplication.currentUser.userInfo.getString("name");
			}
		} catch (Exception e) {
			Log.e(LOGER, e.getMessage());
		}

		webView = (CordovaWebView) findViewById(R.id.adjudication_web);

		// WebView的设置
		WebSettings webSettings = webView.getSettings();
		// Bypasses the cache so the page is loaded fresh on every visit.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置WebView支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(false);
		// 屏蔽页面上的缩放控制图层
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Exposes the bridge to page scripts as window.application.
		webView.addJavascriptInterface(new SignInJavaScriptInterface(this, this),
				"application");

		Config.init(this);
		webView.setWebViewClient(new CordovaWebViewClient(this, webView) {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.e(LOGER, url);
				// 签到页加载完成后获取积分
				if (ActivitySignIn.this.url.equals(url)) {
					// The equality check keeps the 404 page and any other navigation from
					// triggering the score request.
					getUserIntegral();
				}
			}
		});
		webView.loadUrlIntoView(url, 60 * 1000);

		webView.setBackgroundColor(0);// 透明色

		handler = new Handler();
		// Both handlers are assigned before onCreate returns, so they exist when page-finished
		// callbacks later arrive on the main thread.
		mHandler = new Handler(new Handler.Callback() {

			public boolean handleMessage(Message msg) {
				Bundle data = msg.getData();
				String jsonStr = null;
				if (data != null) {
					// Without a data bundle jsonStr stays null; the JSONObject constructor then
					// throws, and the parse method's catch ends processing.
					jsonStr = data.getString("json_result");
				}
				switch (msg.what) {
				case USER_SIGN_LIST_BYMONTH:
					parseUserSignListByMonthResult(jsonStr);
					break;
				case USER_INTEGRAL:
					parseUserIntegralResult(jsonStr);
					break;
				case SIGN_IN_FUNCTION:
					parseUserSignInFunction(jsonStr);
					break;
				default:
					break;
				}
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}
		});

	}

	public ExecutorService getThreadPool() {
		return threadPool;
	}

	protected void onDestroy() {
		super.onDestroy();
		// The Cordova view is torn down before the thread pool is shut down.
		webView.handleDestroy();
		webView.destroy();
		threadPool.shutdown();
	}

	/**
	 * Only "exit" and "onReceivedError" are acted on, and every id returns null. The error page's
	 * URL differs from url, so loading it does not start the score request.
	 */
	public Object onMessage(String id, Object data) {
		Log.e(LOGER, id);
		if ("exit".equals(id)) {
			// 页面要求退出：关闭界面，onDestroy 释放 webView
			finish();
		} else if ("onReceivedError".equals(id)) {
			webView.loadUrlIntoView("file:///android_asset/404error/index.html");
		}
		return null;
	}

	public Activity getActivity() {
		return this;
	}

	public void setActivityResultCallback(CordovaPlugin plugin) {
		// Both plugin callbacks only hide the base class's dialog.
		this.hideDialog();
	}

	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {
		this.hideDialog();
	}

	@Override
	public void onRequestFailed(Handler handler, int mode) {
		super.onRequestFailed(handler, mode);
	}

	@Override
	public void onOtherReasonFailed(Handler handler, int mode) {
		super.onOtherReasonFailed(handler, mode);
	}

}
