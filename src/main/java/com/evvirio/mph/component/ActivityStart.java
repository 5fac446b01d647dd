/*
 * Runs the startup screen: onCreate picks a welcome image by date, builds a message Handler around
 * StartHandlerCallback, initializes the app and the push agent, starts the connection service if
 * one is attached, sends a token request and a user info request, then posts StartJumpRunnable to
 * run three seconds later. Replies come back through this class's RequestCallback methods. A
 * success is forwarded to messageHandler as a Message whose what is the request id and whose data
 * holds the reply under "json_result"; each failure becomes what 3, two seconds later. The static
 * appContext and messageHandler are set in onCreate and used by the static request methods, so
 * those must not run before an instance exists.
 */
package com.evvirio.mph.component;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.widget.ImageView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.common.AppInitializer;
import com.evvirio.mph.pushserver.ConnectionManager;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.request.RequestContext;
import com.evvirio.mph.pushserver.PushForUmeng;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import common.config.text.StringTable;

import java.util.Calendar;
import java.util.HashMap;

public class ActivityStart extends Activity implements RequestCallback {
	private ImageView welcomeImage;
	/**
	 * Set to this activity in onCreate; the request methods cast it to RequestCallback, which
	 * holds only because this activity implements that interface.
	 */
	static Context appContext;
	/** 线程间 Handler 进行消息传递  */
	private static Handler messageHandler;
	/** 限制次数 */
	int limitNumber = 1;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		initWelcomeImage();
		// Must be assigned before the calls below, which all read appContext, including the two
		// requests at the end of onCreate.
		appContext = ActivityStart.this;
		MobclickAgent.updateOnlineConfig(appContext);
		// Created before any request is sent, because each request carries messageHandler and its
		// replies are posted to it.
		messageHandler = new Handler(new StartHandlerCallback(this));
		
		AppInitializer.init();
		/* umeng */
		PushAgent mPushAgent = PushAgent.getInstance(appContext);
		mPushAgent.enable();
		mPushAgent.setPushIntentServiceClass(PushForUmeng.class);
		UmengRegistrar.getRegistrationId(appContext);
		
		try {
			// When getService() returns null, starting is skipped; any exception is printed and
			// startup carries on.
			if(ConnectionManager.getInstance().getService() != null) {
				ConnectionManager.getInstance().getService().start();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The token request uses id 5 and the user info request id 6; these ids come back as
		// msg.what in StartHandlerCallback.
		sendTokenRequest();
		sendUserInfoRequest();

		/* 三秒之后延时执行 */
		scheduleNavigation();
	}
    
	/**
	 * 根据时间加载相关的背景图片
	 */
	private void initWelcomeImage() {
		welcomeImage = (ImageView)findViewById(R.id.iv_welcom);
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);

		// Calendar.MONTH counts from 0, so each month value here is one less than the usual month
		// number; outside the two ranges the default image is shown.
		if(year == 2016 && month == 1 && 20 <= dayOfMonth && dayOfMonth <= 22){
			welcomeImage.setImageResource(R.drawable.activity_start_yx);
		} else if(year == 2016 && month == 8 && 15 <= dayOfMonth && dayOfMonth <= 17){
			welcomeImage.setImageResource(R.drawable.activity_start_zq);
		} else {
			welcomeImage.setImageResource(R.drawable.traffic_login);
		}
	}


	/**
	 * 3秒后延时执行
	 */
	private void scheduleNavigation() {
		// Posted on the main looper, so the runnable runs on the UI thread after 3 * 1000 = 3000
		// ms, whether or not the requests have answered.
		new Handler(Looper.getMainLooper()).postDelayed(
				new StartJumpRunnable(this), 3 * 1000);
	}

	public static void sendUserInfoRequest(){
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("token",DeviceUtils.getDeviceToken(appContext));
			// Dereferences MyApplication.currentUser, so a current user must exist when this runs.
			parameters.put("userId",MyApplication.currentUser.getUserId());
			RequestHelper.sendRequest(appContext, StringTable.get("cw"), StringTable.get("ai"), parameters, (RequestCallback) appContext,
					messageHandler, 6,true);
	}

	@Override
	public void onExceptionThrow(Handler messageHandler, Exception e) {
		if(messageHandler != null) {
			// All three failure callbacks post the same what 3 after 2000 ms, so the handler
			// treats them alike.
			messageHandler.sendEmptyMessageDelayed(3, 2000);
		}
	}

	@Override
	public void onRequestSuccess(Handler messageHandler, String result, int requestMessageID, RequestContext context, String parameter) {
		if(messageHandler != null) {
			try{
    			System.out.println(result);
    			// For example the token request (id 5) arrives as a message with what 5 and the
    			// raw reply string in its Bundle.
    			Message msg = Message.obtain(messageHandler, requestMessageID);
    			Bundle b = new Bundle();
    			b.putString("json_result", result);
    			msg.setData(b);
    			messageHandler.sendMessage(msg);
			}catch(Exception e){
				onExceptionThrow(messageHandler, e);
			}
		}
	}  

	@Override
	public void onOtherReasonFailed(Handler messageHandler, int requestMessageID) {
		if(messageHandler != null) {
			messageHandler.sendEmptyMessageDelayed(3, 2000);
		}
	}

	@Override
	public void onRequestFailed(Handler messageHandler, int requestMessageID) {
		if(messageHandler != null) {
			messageHandler.sendEmptyMessageDelayed(3, 2000);
		}
	}

	@Override
	public void onCallBeforeExecuteRequest() {
		
	}
	
	/** 获取限制次数*/
	final int getLimitNumber(){
		SharedPreferences sp = appContext.getSharedPreferences(appContext.getString(R.string.sharedpreferences_name), MODE_MULTI_PROCESS);
		// Returns 1 when nothing has been saved yet, matching the field's starting value.
		return sp.getInt(appContext.getString(R.string.sharedpreferences_limit_number), 1);
	}
	
	final void saveLimitNumber(){
		SharedPreferences sp = appContext.getSharedPreferences(appContext.getString(R.string.sharedpreferences_name), MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = sp.edit();
		// Stores the current field value, not the saved one; commit() writes synchronously before
		// returning.
		edit.putInt(appContext.getString(R.string.sharedpreferences_limit_number), limitNumber);
		edit.commit();
	}
	
	private void sendTokenRequest(){
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("token",DeviceUtils.getDeviceToken(appContext));
		RequestHelper.sendRequest(appContext, StringTable.get("cw"), StringTable.get("zr"), parameters, (RequestCallback) appContext,
				messageHandler, 5,true);
	}
	
	final void requestSwData(){
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// Passes an empty second string and false, and uses this as callback instead of the cast
		// static context; the reply id is 1 here and 2 in requestAwData.
		RequestHelper.sendRequest(appContext, StringTable.get("sw"), "", parameters, this, messageHandler, 1,false);
	}
	
	final void requestAwData(){
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		RequestHelper.sendRequest(appContext, StringTable.get("aw"), "", parameters, this, messageHandler, 2,false);
	}
	
	public static void requestStaticData() {
		// Parameters come from buildUserParams for the current user, so currentUser must be
		// non-null; replies arrive with id 7.
		HashMap parameters = RequestHelper.buildUserParams(MyApplication.currentUser.getUserId());
		RequestHelper.sendRequest(appContext, StringTable.get("vq"), StringTable.get("se"), parameters, (RequestCallback) appContext,
				messageHandler, 7, true);
	}
}
