/*
 * Hosts the points-exchange screen, where a Cordova web view loads local exchange pages and those
 * pages call back into Java through the object registered as "application". Each request method
 * sends a named server call tagged with one of the message codes. mHandler, created on the UI
 * thread in onCreate, routes each reply by that code to a parse or show method. The show methods
 * turn the reply's content into a JavaScript argument and post a javascript: URL to the web view
 * through handler. Two fields carry state between calls: operator, set by the page, feeds the
 * goods request, and iscore, filled from the score reply, gates applyToChange.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.other.PromptDialog;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.request.RequestCallback;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityExchange extends ActivityBasic2 implements RequestCallback, CordovaInterface{
	CordovaWebView webView;
	private Handler mHandler, handler;
	String goodsList,
			iscore, operator;
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Message codes: each request passes one, and the switch in mHandler matches it back to a
	 * parser, so a new request needs its own distinct value and a matching case.
	 */
	private final int USER_INTEGRAL = 1000,
			GOODS_LIST = 100,
			APPLICATION_LIST = 101,
			EXCHANGE = 102,
			CHECK_OPERATOR = 103;

	@Override
	public void addContents() {

	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 以下图片编码代码不会执行
		if (false) {
			@SuppressWarnings("unused")
			Bitmap bitmap = null;
			String s = null;
			ByteArrayOutputStream out = null;
			try {
				out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				byte[] buffer = out.toByteArray();
				s = Base64.encodeToString(buffer, Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (null != out) {
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addContentSingleItem((RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.activity_adjudication_web, null), para);

		mActionBar.setTitle(getResources().getString(R.string.home_exchange));

		if (null != MyApplication.currentUser) {
			MyApplication.currentUser.getAccount();
		}

		// The cast only holds if adjudication_web in the inflated layout is a CordovaWebView.
		webView = (CordovaWebView) findViewById(R.id.adjudication_web);

		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setUseWideViewPort(false);// 不使用宽视图模式
		wSet.setLoadWithOverviewMode(false);// 不按概览模式加载
		wSet.setBuiltInZoomControls(false);// 关闭内置缩放控件
		wSet.setSupportZoom(false);// 网页不支持缩放
		wSet.setJavaScriptCanOpenWindowsAutomatically(true);
		// The page reaches these methods as window.application.getGoodsList() and so on; from API
		// 17 on, only methods marked @JavascriptInterface are visible.
		webView.addJavascriptInterface(new JavaScriptInterface(this, this),
				"application");
		Config.init(this);
		webView.loadUrlIntoView("file:///android_asset/exchang/exchangFirst.html");
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Bound to the main looper because onCreate runs on the UI thread; the JavaScript
		// interface methods run on a WebView background thread, so web view calls are posted here.
		handler = new Handler();
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {

				// Replies carry their JSON text under "json_result"; with no bundle, jsonStr stays
				// null and the parser's catch absorbs the failure.
				Bundle bundle = msg.getData();
				String jsonStr = null;
				if (null != bundle) {
					jsonStr = bundle
							.getString("json_result");
				}

				switch (msg.what) {
				case GOODS_LIST:
					System.out.println(jsonStr);
					showGoodsList(jsonStr);
					break;
				case APPLICATION_LIST:
					System.out.println(jsonStr);
					showApplicationListEx(jsonStr);
					break;
				case EXCHANGE:
					parseResult(jsonStr);
					break;
				case USER_INTEGRAL:
					parseUserIntegralResult(jsonStr);
					break;
				case CHECK_OPERATOR:
					parseCheckOperatorResult(jsonStr);
					break;
				default:
					break;
				}
				// Returning false also lets the Handler's own handleMessage run, and the base
				// version of that does nothing.
				return false;
			}
		});

		// 用户分数
		if (null != MyApplication.currentUser) {
			// Runs only after mHandler is assigned, because the request hands mHandler over to
			// receive the reply; the null check matters because getUserIntegral reads the current
			// user's id.
			getUserIntegral();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cordova's own teardown runs before the underlying WebView is destroyed.
		webView.handleDestroy();
		webView.destroy();
	}

	// 显示商品列表
	final void showGoodsList(final String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// optString yields an empty string when "content" is absent. goodsList is shared with
			// showApplicationListEx, so it holds whichever list arrived last.
			goodsList = obj.optString("content");
			System.out.println(goodsList);
			// Converted here, off the posted Runnable, so the Runnable only captures the
			// ready-made literal.
			final String goodsLiteral = toJsLiteral(goodsList);
			handler.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:showGoods(" + goodsLiteral + ")");
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void getGoodsListEx() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		parameter.put("storeid", "YXTC");
		// Holds whatever code gotosubPage last set; before the page calls it, this is null.
		parameter.put("operatorid", operator);
		System.out.println(StringTable.get("kq"));
		System.out.println(StringTable.get("zr"));
		RequestHelper.sendRequest(this, StringTable.get("kq"), "getGoodsByStoreAndOperators", parameter, this,
				mHandler, GOODS_LIST, true);
	}

	// 显示申请列表
	final void showApplicationListEx(final String json) {

		try {
			JSONObject obj = new JSONObject(json);
			goodsList = obj.optString("content");
			System.out.println(goodsList);
			final String applicationLiteral = toJsLiteral(goodsList);
			handler.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl("javascript:" + "showApplyToChange("
							+ applicationLiteral + ")");
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes a value safe to splice into a javascript: call. JSON object or array text is emitted
	 * as parsed, so [{"id":1}] stays [{"id":1}]; any other text, such as abc, which the tokener
	 * reads as a plain string, is quoted to "abc", so the page gets a string argument.
	 */
	private static String toJsLiteral(final String value) {
		try {
			Object parsed = new JSONTokener(value).nextValue();
			if (parsed instanceof JSONObject || parsed instanceof JSONArray) {
				return parsed.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also reached when parsing throws; quote escapes quotes and control characters so the
		// literal cannot break the surrounding call.
		return JSONObject.quote(value);
	}

	final void getApplicationListEx() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		// Requires a logged-in user; the page can trigger this whenever it calls
		// getApplicationList.
		parameter.put("userId", MyApplication.currentUser.getUserId());

		RequestHelper.sendRequest(this, StringTable.get("kq"),
				"getApplyChangeRecs", parameter, this,
				mHandler, APPLICATION_LIST, true);
	}

	// 申请兑换
	final void applyExChange(final String storeId,
			final String goodsId) {
		HashMap<String, String> parameter = new HashMap<String, String>();
		String userId = MyApplication.currentUser.getUserId() ;
		parameter.put("userId", userId);
		parameter.put("storeId", storeId);
		parameter.put("goodsId", goodsId);
		RequestHelper.sendRequest(this, StringTable.get("kq"),
				"addApplyChangeRec", parameter, this,
				mHandler, EXCHANGE, true);
	}

	// 申请兑换信息提示
	final void applyToChangePromptShow(final String storeId,
			final String goodsId, final String amount) {

		// The required points fill the placeholder in the prompt text, so the user sees the cost
		// before confirming.
		String showStr = String.format(
				getString(R.string.activity_exchange_prompt), amount);
		PromptDialog promptDialog = new PromptDialog(this);
		promptDialog.setMessage(showStr).setPositiveButton(R.string.prompt_sure_title, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The exchange request is sent only on confirmation; cancel just closes
						// the dialog.
						applyExChange(storeId, goodsId);
					}
				}).setNegativeButton(R.string.prompt_cancel_title,
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		promptDialog.create().show();
	}

	final void parseResult(final String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// optInt gives 0 when "ret" is absent or not numeric, so such a reply takes the
			// success branch.
			int ret = obj.optInt("ret");

			if (ret == 0) {
				// Refreshes iscore after a successful application, so the next applyToChange check
				// compares against the new balance.
				getUserIntegral();
				Toast.makeText(this, "申请提交成功！", Toast.LENGTH_SHORT).show();
			}else if(ret == -1){
				Toast.makeText(this, "申请提交失败，存在未处理的申请！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "申请提交失败！", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 用户分数
	private void getUserIntegral() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		parameter.put("userId", MyApplication.currentUser.getUserId());

		RequestHelper.sendRequest(this, StringTable.get("kq"),
				"getUserScore", parameter, this, mHandler,
				USER_INTEGRAL, true);
	}

	// 解析用户分数
	final void parseUserIntegralResult(final String json) {
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject content = obj.optJSONObject("content");
			// Kept as a string; applyToChange parses it as an integer when comparing against an
			// item's cost.
			iscore = content.optString("iscore");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 验证运营商
	final void checkOperator(final String operatorId) {

		HashMap<String, String> parameter = new HashMap<String, String>();
		parameter.put("userId", MyApplication.currentUser.getUserId());
		// The server gets the lowercase page name, such as yidong, not the two-letter code stored
		// in operator.
		parameter.put("operid", operatorId);

		RequestHelper.sendRequest(this, StringTable.get("kq"),
				"getUserPhoneOperator", parameter, this,
				mHandler, CHECK_OPERATOR, true);
	}

	// 验证运营商
	final void parseCheckOperatorResult(final String json) {

		try {
			JSONObject obj = new JSONObject(json);

			int ret = obj.optInt("ret");

			if (ret == 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Calls the page's own redirect function to move to the second exchange
						// page, which only happens once the operator is confirmed.
						webView.loadUrl("javascript:redirect('file:///android_asset/exchang/exchangSecond.html')");

					}
				});
			} else {
				Toast.makeText(this, "请选择正确的运营商", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {

	}

	@Override
	public Object onMessage(String id, Object data) {

		// Cordova reports load failures under this id, and the local error page replaces the
		// content; every other id is ignored, and null is always returned.
		if ("onReceivedError".equals(id)) {
			webView.loadUrlIntoView("file:///android_asset/404error/index.html");

		}
		return null;
	}

	@Override
	public Activity getActivity() {
		// Cordova plugins obtain their Activity and Context through this.
		return this ;
	}
}
