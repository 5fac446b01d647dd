/*
 * Base activity for admin screens that receives the outcome of network requests through the
 * RequestCallback methods and relays it as messages. Each failure callback marks the request as
 * failed, closes the wait dialog opened by onCallBeforeExecuteRequest and posts to the activity's
 * own DownloadHandler. Each success first passes through checkLoginState. On error code 11, that
 * method logs in again with the stored phone and password and resends the task, so only answers
 * without that code reach the caller's handler. The class also wires the shared title, back and
 * refresh views and a download progress notification.
 */
package com.evvirio.mph.component;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.common.ErrorMessages;
import com.evvirio.mph.util.CipherHelper;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.JsonHelper;
import com.evvirio.mph.request.NetworkUtil;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.request.RequestContext;
import common.config.text.StringTable;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAdminBasic extends Activity implements RequestCallback {

	private ProgressDialog progressDialog;

	private Notification notification;
	private NotificationManager notificationManager;

	/**
	 * Cleared by each failure callback and set again at the start of onRequestSuccess; the success
	 * path posts only while it is true.
	 */
	private boolean requestSucceeded = true;
	
	/**
	 * Receives the messages from all three failure callbacks, whatever handler the request passed
	 * in.
	 */
	DownloadHandler handler = new DownloadHandler(this); 
	

	@Override
	public void onCallBeforeExecuteRequest() {
		// Id 1 is the wait dialog built in onCreateDialog; the platform creates it on the first
		// showDialog and reuses it afterwards, so dismissProgressDialog dismisses that same
		// instance.
		showDialog(1);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// Created as not cancelable, so the back key cannot close it; it stays until
			// dismissProgressDialog runs.
			progressDialog = ProgressDialog.show(this, "", "\u8bf7\u7b49\u5f85...", false, false);
			dialog = progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records this instance in a static field of the application, overwritten by each later
		// onCreate of any subclass.
		MyApplication.activity = this;
	}

	@Override
	public void onExceptionThrow(Handler handler, Exception e) {
		requestSucceeded = false;
		dismissProgressDialog();
		// The handler argument is ignored; the exception text goes to this activity's own handler
		// under the onExceptionThrow code from ActivityBasic.
		this.handler.sendMessage(Message.obtain(this.handler, ActivityBasic.WHAT_onExceptionThrow,
				e.toString()));
	}

	@Override
	public void onOtherReasonFailed(Handler handler, int reason) {
		requestSucceeded = false;
		dismissProgressDialog();
		this.handler.sendMessage(Message.obtain(this.handler, ActivityBasic.WHAT_onOtherReasonFailed,
				Integer.valueOf(reason)));
	}

	@Override
	public void onRequestFailed(Handler handler, int statusCode) {
		requestSucceeded = false;
		dismissProgressDialog();
		this.handler.sendMessage(Message.obtain(this.handler, ActivityBasic.WHAT_onRequestFailed,
				Integer.valueOf(statusCode)));
	}

	@Override
	public void onRequestSuccess(Handler handler, String json, int reason,
			RequestContext requestContext, String action) {
		String result = null;
		requestSucceeded = true;

		try {
			// A false return means the session had expired and either the request was resent or
			// the login screen was opened, so nothing is posted for this answer.
			if (checkLoginState(json, requestContext)) {
				result = json;
				if (requestSucceeded) {
					// The caller's reason becomes the message's what, and the raw JSON goes into
					// its data under json_result; the dialog closes only after the message is
					// queued.
					Message msg = Message.obtain(handler, reason);
					Bundle bundle = new Bundle();
					bundle.putString("json_result", result);
					msg.setData(bundle);
					handler.sendMessage(msg);
					dismissProgressDialog();
					
				}
			}
		} catch (Exception e) {
			// Errors thrown by checkLoginState or reLogin, network failures included, end here and
			// are reported like any other exception.
			onExceptionThrow(handler, e);
		}
	}

	@Override
	public void setTitle(int id) {
		// Needs a layout with a title view already set by setContentView, otherwise findViewById
		// returns null.
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText(id);
	}

	public void setBackListener(RetryTask retryTask) {
		((ImageView)findViewById(R.id.back)).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.back)).setOnClickListener(
			new BackClickListener(this , retryTask));
	}
	
	public void setBackVisibility(int visible) {
		((ImageView)findViewById(R.id.back)).setVisibility(visible);
	}
	
	public void setRefreshListener(RetryTask retryTask) {
		// 设置按钮可见
		((TextView)findViewById(R.id.refresh)).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.refresh)).setOnClickListener(
			new RefreshClickListener(this , retryTask));
	}
	
	public void setRefreshVisibility(int visible) {
		((Button)findViewById(R.id.refresh)).setVisibility(visible);
	}

	public void showDownloadProgress(long progress, long max) {

		if (notification == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
		}
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "\u4e0b\u8f7d\u901a\u77e5";
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		// The percentage is progress over max times 100, truncated: 512 of 2048 gives 0.25 and
		// shows 25%.
		notification.setLatestEventInfo(this,
				"\u4e0b\u8f7d\u8fdb\u5ea6\uff1a",
				String.valueOf((int) ((float) (progress * 1.0 / max) * 100.0F)) + "%",
				contentIntent);
		// Uses id 0 each time, so each call replaces the earlier progress notification instead of
		// adding another.
		notificationManager.notify(0, notification);
	}

	public boolean reLogin() throws Exception {
		boolean loginSucceeded = false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", MyApplication.currentUser.getPhone());
		params.put("password", MyApplication.currentUser.getPassword());

		// The stored phone and password are sent as JSON inside the request map built by
		// DeviceUtils.wrapRequest.
		String jsonString = JsonHelper.toJson(params).toString();
		HashMap<String, String> globalParams = DeviceUtils.wrapRequest(StringTable.get("te"),
				jsonString, true);

		globalParams.put(StringTable.get("sq"), CipherHelper.getInstance().encrypt(StringTable.get("cr"), StringTable.get("q")));
		HttpPost request = new HttpPost(URI.create(StringTable.get("zq")));
		NetworkUtil.setEntity(request, globalParams);

		HttpResponse response;

		HttpClient client = new DefaultHttpClient();

		// Values are in milliseconds: 15 seconds to connect and 30 seconds to wait for data.
		client.getParams().setParameter("http.connection.timeout", 15000);
		client.getParams().setParameter("http.socket.timeout", 30000);

		response = client.execute(request);
		int statusCode = response.getStatusLine().getStatusCode();
		if (HttpStatus.SC_OK == statusCode) {
			String result = EntityUtils.toString(response.getEntity());
			// The body is decrypted, then URL-decoded as UTF-8, before any code is read from it.
			result = CipherHelper.getInstance().decrypt(StringTable.get("vr"), result);
			result = URLDecoder.decode(result, "UTF-8");

			try {
				// The parse only logs malformed answers; the result code below is read from the
				// string either way.
				new JSONObject(result);
			} catch (JSONException e) {
				Log.e("reLogin", "JSONException", e);
			} catch (Exception e) {
				Log.e("reLogin", "Exception", e);
			}

			// Code 0 stores the new user info, token and login state in memory and on disk, code 1
			// marks the user logged out, and any other code just reports failure.
			switch (DeviceUtils.getResultCode(result)) {
			case 0:
				String userInfo = DeviceUtils.getUserInfo(result);
				MyApplication.setLoggedIn(true);
				MyApplication.setUserInfo(userInfo);	
				// The new session comes in the answer's token; the user info keeps the old one.
				MyApplication.setToken(DeviceUtils.getToken(result));
				DeviceUtils.saveToken(getApplicationContext(), MyApplication.currentUser.token);
				DeviceUtils.saveUserInfo(
						getApplicationContext(),
						userInfo);
				DeviceUtils.saveLoginState(
						getApplicationContext(), true);
				loginSucceeded = true;
				break;
			case 1:
				MyApplication.setLoggedIn(false);
				loginSucceeded = false;
				break;
			default:
				loginSucceeded = false;
				break;
			}
		} else {
			// A non-200 status is reported through onRequestFailed, which posts to this activity's
			// handler, and the method returns false.
			onRequestFailed(handler,statusCode);
		}
		// Reached only after a completed exchange, whatever the status code.
		client.getConnectionManager().shutdown();
		return loginSucceeded;
	}

	/**
	 * Returns false only when the session has expired: the request was resent (its answer has gone
	 * on in place of this one) or renewal failed; any other error code returns true.
	 */
	public boolean checkLoginState(String result,
			final RequestContext requestContext) throws Exception {
		// The code is compared as text, so only a value whose string form is 11 starts a renewal.
		String responseCode = String.valueOf(DeviceUtils.getErrorCode(result));
		if (responseCode.equals("11")) { // session 过期
			if (reLogin()) {
				// Puts the new token, encrypted, into the original task's parameters before
				// resending it, so the retry carries the renewed session.
				requestContext
						.getTask()
						.params
						.put(StringTable.get("sq"),
								CipherHelper.getInstance().encrypt(StringTable.get("cr"), MyApplication.currentUser.token));
				requestContext.sendPost(requestContext.getTask());
				return false;
			} else { // 取新的session失败
				// Shows the message for code 11 (on the main thread, as this runs on the request's)
				// and opens the login screen; reorder-to-front reuses an existing login activity.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								ActivityAdminBasic.this,
								(CharSequence) ErrorMessages.messages.get(Integer.valueOf(responseCode)),
								Toast.LENGTH_SHORT).show();
					}
				});
				// Runs right after the toast is queued; the method then returns false, so
				// onRequestSuccess posts nothing.
				this
						.startActivity(
								new Intent(this,
										ActivityLogin.class)
										.addFlags(
												Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				return false;
			}
		}
		return true;
	}

	public void dismissProgressDialog() {
		// Can be called repeatedly: before the first showDialog(1) the field is null, and after a
		// dismiss isShowing is false, so nothing happens.
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissDialog(1);
		}
	}

}
