/*
 * Base activity that the app's screens extend. It shows a blocking progress dialog while a request
 * runs and receives every RequestCallback outcome. A successful answer first goes through
 * basicAnalyze. On error code 11 that method logs in again synchronously through reLogin, stores a
 * fresh value under the sq parameter and resends the task, so the caller's Handler only receives
 * answers that needed no renewal. Failures and exceptions hide the dialog, post to bHandler and
 * send WHAT_OTHER_HANDLER_RESULT to the caller. Download progress and finished APK files also go
 * through bHandler, and scheduleNotification draws progress in the status bar.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.common.ErrorMessages;
import com.evvirio.mph.util.CipherHelper;
import com.evvirio.mph.pushserver.ConnectionManager;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.JsonHelper;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.pushserver.DataConnectContent;
import com.evvirio.mph.pushserver.DataConnectMessage;
import com.evvirio.mph.request.NetworkUtil;
import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.request.RequestContext;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import common.config.text.StringTable;

import java.io.File;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本ページ処理を行う継承元クラス
 */
public class ActivityBasic extends Activity implements RequestCallback {
	/**
	 * Set by onCreateDialog when the progress dialog is built; hideDialog checks it so removal is
	 * only attempted while that dialog is actually showing.
	 */
	private ProgressDialog mProgressDialog;
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Outcome of the last callback: basicAnalyze's verdict on success, or false after any failure
	 * or exception; onRequestSuccess reads it right after setting it.
	 */
	private boolean ifcontinue = true;
	// 处理基本消息（错误提示、安装、下载进度等）
	DownloadHandler bHandler = new DownloadHandler(this);
	Bundle bundle = new Bundle();

	/**
	 * OPERATION
	 */
	// 软件、版本号
	public static final int OPERATION_INTO_SOFEWARE = 0x01;
	// 登录
	public static final int OPERATION_INTO_LOGIN = 0x02;
	// 注册
	public static final int OPERATION_INTO_REGISTER = 0x03;
	// 忘记密码
	public static final int OPERATION_INTO_FORGET_PWD = 0x04;
	// 资讯
	public static final int OPERATION_INTO_NOTICE = 0x05;
	// 资讯管理服务
	public static final int OPERATION_INTO_NOTICE_MANAGER_SERVICE = 0x06;
	// 资讯管理服务 机动车服务管理
	public static final int OPERATION_INTO_NOTICE_MANAGER_SERVICE_MOTOR_VHICE = 0x07;
	// 资讯管理服务 驾驶证服务管理
	public static final int OPERATION_INTO_NOTICE_MANAGER_SERVICE_DRIVING_LICENCE = 0x08;
	// 资讯管理服务 违法处理服务
	public static final int OPERATION_INTO_NOTICE_MANAGER_SERVICE_ILLEGAL = 0x09;
	// 资讯警告及批评
	public static final int OPERATION_INTO_NOTICE_WARING = 0x0a;
	// 公示提醒
	public static final int OPERATION_INTO_NOTICE_PUBLICITY_HINT = 0x0b;
	// 挪车提醒
	public static final int OPERATION_INTO_NOTICE_MOVE_CAR = 0x0c;
	// 违法信息
	public static final int OPERATION_INTO_NOTICE_ILLEGAL_INFORMATION = 0x0d;
	// 进入主页面
	public static final int OPERATION_INTO_HOME_PAGE = 0x0e;
	// 进入更多页面
	public static final int OPERATION_INTO_MORE = 0x0f;
	// 进入本机账户
	public static final int OPERATION_INTO_MORE_ACCOUNT = 0x10;
	// 进入修改密码界面
	public static final int OPERATION_INTO_MORE_UPDATE_PWD = 0x11;
	// 进入意见反馈界面
	public static final int OPERATION_INTO_MORE_FEED_BACK = 0x12;
	// 进入更新软件界面
	public static final int OPERATION_INTO_MORE_UPDATE_SOFEWARE = 0x13;
	// 进入关于界面
	public static final int OPERATION_INTO_MORE_ABOUT = 0x14;
	// 违法信息查询
	public static final int OPERATION_INTO_HOME_PAGE_TRAFFIC_ILLEGAL = 0x15;
	// 机动车违章查询
	public static final int OPERATION_INTO_HOME_PAGE_TRAFFIC_ILLEGAL_MOTOR_VEHICLE = 0x16;
	// 驾驶人违章查询
	public static final int OPERATION_INTO_HOME_PAGE_TRAFFIC_ILLEGAL_DRIVER = 0x17;
	// 仲裁缴费
	public static final int OPERATION_INTO_HOME_PAGE_ARBITRAMENT_PAY = 0x18;
	// 网上服务大厅
	public static final int OPERATION_INTO_HOME_PAGE_ARBITRAMENT_PAY_ONLINE_BUSINESS_HALL = 0x19;
	// 仲裁点地址
	public static final int OPERATION_INTO_HOME_PAGE_ARBITRAMENT_PAY_ARBITRAMENT_ADDRESS = 0x1a;
	// 缴费点地址
	public static final int OPERATION_INTO_HOME_PAGE_ARBITRAMENT_PAY_PAY_ADDRESS = 0x1b;
	// 挪车呼叫
	public static final int OPERATION_INTO_HOME_PAGE_MOVE_CAR = 0x1c;
	// 路况监控
	public static final int OPERATION_INTO_HOME_PAGE_ROAD_CONDITION = 0x1d;
	// 高速道路查询
	public static final int OPERATION_INTO_HOME_PAGE_ROAD_CONDITION_EXPRESSWAY = 0x1e;
	// 市中心道路查询
	public static final int OPERATION_INTO_HOME_PAGE_ROAD_CONDITION_CITY_CENTER_ROAD = 0x1f;
	// 当前道路实时查询
	public static final int OPERATION_INTO_HOME_PAGE_ROAD_CONDITION_CURRENT_ROAD_STATUS = 0x20;
	// 道路状况实况查询
	public static final int OPERATION_INTO_HOME_PAGE_ROAD_CONDITION_ROAD_STATUS_LIVE = 0x21;
	// 上牌限号
	public static final int OPERATION_INTO_HOME_PAGE_LIMIT_NUMBER = 0x22;
	// 上牌方案公示
	public static final int OPERATION_INTO_HOME_PAGE_DISCLOSE = 0x23;
	// 车辆管理
	public static final int OPERATION_INTO_HOME_PAGE_MANAGER_CAR = 0x24;
	// 网上选号
	public static final int OPERATION_INTO_HOME_PAGE_MANAGER_CAR_ONLINE_SELECT = 0x25;
	// 修改车辆信息
	public static final int OPERATION_INTO_HOME_PAGE_MANAGER_CAR_UPDATE_CAR_INFORMATION = 0x26;
	// 法律法规
	public static final int OPERATION_INTO_HOME_PAGE_MANAGER_CAR_LAWA_ANDREGULATIONS = 0x27;
	// 车辆服务指南
	public static final int OPERATION_INTO_HOME_PAGE_MANAGER_CAR_SERVICE_GUIDE = 0x28;
	// 注册协议
	public static final int OPERATION_INTO_REGISTRATION_PROTOCOL = 0x29;
	// 选号协议
	public static final int OPERATION_INTO_SELECT_NUMBER_PROTOCOL = 0x2a;
	/**
	 * WHAT
	 */
	// 异常抛出
	public static final int WHAT_onExceptionThrow = 0x01;
	// 网络之外的异常抛出
	public static final int WHAT_onOtherReasonFailed = 0x02;
	// 网络异常抛出
	public static final int WHAT_onRequestFailed = 0x03;
	// 安装下载的APK
	public static final int WHAT_INSTALL = 0x04;
	// 更新Notification
	public static final int WHAT_SIZE = 0x05;
	// 操作记录
	public static final int WHAT_OPERATION_RECORD = 0X06;
	// 请求失败或异常时发给调用方Handler的消息
	public static final int WHAT_OTHER_HANDLER_RESULT = 99;

	/**
	 * DIALOG
	 */
	public static final int PROGESS_DIALOG_ID = 1;
 
	/**
	 * 进度条显示
	 */
	public void showDialog() {
		// Goes through the managed-dialog mechanism, so onCreateDialog builds the dialog whenever
		// this id is shown after hideDialog removed it.
		showDialog(PROGESS_DIALOG_ID);
	}

	/**
	 * 进度条关闭
	 */
	public void hideDialog() {
		// removeDialog discards the managed dialog instead of only dismissing it, so the next
		// showDialog builds a fresh one; if the dialog is not showing, nothing happens.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			removeDialog(PROGESS_DIALOG_ID);
		}
	}

	/**
	 * 创建进度对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog ret = null;
		switch (id) {
		case PROGESS_DIALOG_ID:
			// ProgressDialog.show displays the dialog at once; with cancelable false the back key
			// cannot close it, so only hideDialog removes it.
			mProgressDialog = ProgressDialog.show(this, "", "请等待...", false,
					false, null);
			ret = mProgressDialog;
			break;
		default:
			ret = super.onCreateDialog(id);
			break;
		}
		return ret;
	}

	/**
	 * Runs before a request is executed, so every request using this callback shows the blocking
	 * dialog until one of the outcome methods below hides it.
	 */
	@Override
	public void onCallBeforeExecuteRequest() {
		showDialog();
	}

	/**
	 * The answer reaches the caller's handler as a message with the caller's what code and the raw
	 * text under the json_result key, and the dialog is hidden only after it is sent. With a null
	 * handler, sendMessage throws NullPointerException; the catch hands that to
	 * onExceptionThrow(null, e), which still hides the dialog and posts to bHandler. basicAnalyze
	 * runs outside the try, so its exceptions reach whoever invoked this callback.
	 */
	@Override
	public void onRequestSuccess(Handler handler, String resultString,
			int what, RequestContext requestContext, String extra) {
		// An expired session is renewed and the request resent first (basicAnalyze); the answer
		// goes on only when it needed neither.
		ifcontinue = basicAnalyze(resultString, requestContext);
		System.out.println("JSONRESULT:" + resultString);
		try {
			if (ifcontinue) {
				// 把请求结果转发给调用方的Handler
				Message msg = Message.obtain(handler, what);
				Bundle b = new Bundle();
				b.putString("json_result", resultString);
				msg.setData(b);
				handler.sendMessage(msg);
				hideDialog();
			}
		} catch (Exception e) {
			onExceptionThrow(handler, e);
		}
	}

	/**
	 * Hides the dialog and posts errorCode to bHandler as a boxed Integer in obj. The caller only
	 * gets WHAT_OTHER_HANDLER_RESULT, without the code, and only if it passed a handler. When
	 * reLogin calls this with bHandler itself, bHandler receives both messages.
	 */
	@Override
	public void onRequestFailed(Handler handler, int errorCode) {
		System.out.println("onRequestFailed");
		ifcontinue = false;
		hideDialog();
		bHandler.sendMessage(Message.obtain(bHandler,
				WHAT_onRequestFailed, errorCode));
		if (handler != null)
			handler.sendEmptyMessage(WHAT_OTHER_HANDLER_RESULT);
	}

	/**
	 * Same sequence as onRequestFailed, but obj carries the exception's toString() text, a String
	 * rather than an Integer code.
	 */
	@Override
	public void onExceptionThrow(Handler handler, Exception e) {
		System.out.println("onExceptionThrow");
		ifcontinue = false;
		hideDialog();
		bHandler.sendMessage(Message.obtain(bHandler,
				WHAT_onExceptionThrow, e.toString()));
		if (handler != null)
			handler.sendEmptyMessage(WHAT_OTHER_HANDLER_RESULT);
	}

	/**
	 * Same sequence as onRequestFailed, tagged WHAT_onOtherReasonFailed with resultCode as obj, so
	 * bHandler can tell these failures from network ones.
	 */
	@Override
	public void onOtherReasonFailed(Handler handler, int resultCode) {
		System.out.println("onOtherReasonFailed");
		ifcontinue = false;
		hideDialog();
		bHandler.sendMessage(Message.obtain(bHandler,
				WHAT_onOtherReasonFailed, resultCode));
		if (handler != null)
			handler.sendEmptyMessage(WHAT_OTHER_HANDLER_RESULT);
	}

	/**
	 * Nothing is installed here; the File goes to bHandler as obj under WHAT_INSTALL, and the
	 * install step is left to bHandler.
	 */
	public void onInstallAPK(File file) {
		Message msg = new Message();
		msg.obj = file;
		msg.what = WHAT_INSTALL;
		bHandler.sendMessage(msg);
	}

	/**
	 * Both sizes travel in the message's data bundle under the keys downLoadSize (capital L) and
	 * fileSize, for bHandler's WHAT_SIZE case; scheduleNotification takes the same pair.
	 */
	public void onDownLoadSize(long downloadSize, long fileSize) {
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putLong("downLoadSize", downloadSize);
		b.putLong("fileSize", fileSize);
		msg.setData(b);
		msg.what = WHAT_SIZE;
		bHandler.sendMessage(msg);
	}

	/**
	 * 供子类继承
	 */
	public void onOtherHandlerResult() {
	}

	@SneakyThrows
	public boolean basicAnalyze(String resultString,
			RequestContext requestContext) {

		// Only code 11 is handled here; every other code, error or not, returns true and goes on
		// to the caller's handler.
		int error_code = DeviceUtils.getErrorCode(resultString);
		if (error_code == 11) {
			// 错误码11时重新登录
			if (reLogin()) {
				// 表示重新登录成功
				// 更换sq
				requestContext.getTask().params.put(StringTable.get("sq"),
						CipherHelper.getInstance().encrypt(StringTable.get("cr"),
								MyApplication.currentUser.token));
				// 重新请求
				requestContext.sendPost(requestContext.getTask());
				// The resent request's answer has gone on in place of this one.
				return false;
			} else {
				// 重新登录失败
				// 提示错误信息
				final CharSequence message = (CharSequence) ErrorMessages.messages
						.get(DeviceUtils.getErrorCode(resultString));
				// This runs on the request's thread, so the toast is shown on the main thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(ActivityBasic.this, message, Toast.LENGTH_SHORT).show();
					}
				});
				// 跳转到登录界面
				Intent intentLogin = new Intent(
						this,
						ActivityLogin.class);
				// REORDER_TO_FRONT brings an existing login activity forward instead of stacking a
				// second copy of it.
				intentLogin
						.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intentLogin);
				// Only this path hides the dialog; on the resend path it stays up until the resent
				// request finishes.
				hideDialog();
				// false: the caller gets no answer to this request.
				return false;
			}
		}
		return true;
	}

	// 自动登录
	@SneakyThrows
	@SuppressWarnings("deprecation")
	public boolean reLogin() {

		// Logs in again with the phone and password on MyApplication.currentUser through a direct
		// blocking HTTP post rather than the request layer. Returns true only when the decrypted
		// answer's result code is 0. The sq parameter here encrypts a fixed table value rather
		// than a user token.
		System.out.println("RELOGIN");

		// A null MyApplication.currentUser throws NullPointerException here, which @SneakyThrows
		// lets escape unchanged.
		String phone = MyApplication.currentUser.getPhone();
		String password = MyApplication.currentUser.getPassword();
		String deviceId = DeviceUtils.getMachineId(this);
		// 构造账号信息
		HashMap params = RequestHelper.buildLoginParams(phone, password,
				deviceId);
		// 组织其他参数
		HashMap paramsConfusion = DeviceUtils.wrapRequest(
				StringTable.get("te"),
				JsonHelper.toJson(params).toString(), true);
		// 系统参数
		paramsConfusion.put(StringTable.get("sq"),
				CipherHelper.getInstance().encrypt(StringTable.get("cr"), StringTable.get("q")));

		HttpPost httpRequest = new HttpPost(
				URI.create(StringTable.get("zq")));
		// 拼装请求参数
		NetworkUtil.setEntity(httpRequest, paramsConfusion);
		// 发送请求
		final HttpClient httpClient = new DefaultHttpClient();
		// Values are milliseconds: 15 s to connect, 30 s waiting for data.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
		// 执行请求
		final HttpResponse response = httpClient
				.execute(httpRequest);
		int responseCode = response.getStatusLine().getStatusCode();
		String resultString = null;
		// Only HTTP 200 reads the body. Either branch shuts down this per-call client's connection
		// manager. Any other status goes to onRequestFailed with bHandler, and basicAnalyze then
		// takes its failed-relogin path.
		if (HttpStatus.SC_OK == responseCode) {
			resultString = EntityUtils.toString(response
					.getEntity());
			httpClient.getConnectionManager().shutdown();
		} else {
			httpClient.getConnectionManager().shutdown();
			onRequestFailed(bHandler, responseCode);
			return false;
		}

		// 解密
		resultString = URLDecoder.decode(CipherHelper.getInstance()
				.decrypt(StringTable.get("vr"), resultString),
				"UTF-8");

		// 检查返回的字符串是否是JSON字符串
		try {
			// The parsed object is discarded and both catches only log, so a non-JSON answer still
			// goes on to getResultCode.
			new JSONObject(resultString);// 有异常抛出则不是JSON字符串
		} catch (JSONException e) {
			// 不处理，只记录日志
			Log.e("reLogin", "JSONException", e);
		} catch (Exception e) {
			Log.e("reLogin", "Exception", e);
		}

		// 获取登录状态
		int result = DeviceUtils.getResultCode(resultString);
		String token = null;
		// Only 0 counts as success; 1 also clears the logged-in flag, and any other code returns
		// false leaving the flag as it was.
		switch (result) {
		case 0:
			// 登录成功
			
			// 获取token
			token = DeviceUtils.getToken(resultString);
			
			// 全局token
			MyApplication.setLoggedIn(true);
			// basicAnalyze's resend and the push message below read the token back from
			// MyApplication.currentUser.token, not from this local variable.
			MyApplication.setToken(token);
			
			/* 持久化设为已登录 */
			DeviceUtils.saveToken(this.getApplicationContext(), token);
			// Token and logged-in state are saved through the application context as well as the
			// in-memory flags.
			DeviceUtils.saveLoginState(this.getApplicationContext(), true);
			// 通过推送连接发送登录信息
			DataConnectMessage message = new DataConnectMessage();
			
			DataConnectContent content = new DataConnectContent();
			

			message.setType(getResources().getInteger(R.integer.push_type_send_phone));
			content.setPhone(MyApplication.currentUser.getPhone());
			content.setToken(MyApplication.currentUser.token);
			// 获取设备ID
			content.setDeviceId(DeviceUtils.getMachineId(this.getApplicationContext()));

			
			
			message.setContent(content);
			
			
			// The message with phone, token and device id goes out on the shared ConnectionManager
			// connection before true is returned.
			ConnectionManager.getInstance().getConnection().send(message.build());
			
			
			return true;
		case 1:
			// 登录失败处理错误
			MyApplication.setLoggedIn(false);
			return false;
		default:
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every subclass that calls super.onCreate stores itself here, so MyApplication.activity
		// holds the most recently created screen, which the push agent start also uses.
		MyApplication.activity = this;
		PushAgent.getInstance(MyApplication.activity).onAppStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so every screen extending this class reports its pause and
		// resume to the analytics agent without code of its own.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 操作记录
	@SneakyThrows
	public void sendRecord(final int type) {
		// 信息参数
		final String result = String.valueOf(type);
		// 设备ID
		final String deviceId = DeviceUtils.getMachineId(this);
		// 构造记录参数
		final HashMap param = RequestHelper.buildRecordParams(result, deviceId);
		// 发送请求
		RequestHelper.sendRequest(ActivityBasic.this,
				StringTable.get("uw"), StringTable.get("rr"),
				param, new RecordResultCallback(this), bHandler,
				WHAT_OPERATION_RECORD, true);
	}

	@SuppressLint("NewApi")
	public void scheduleNotification(long downloadSize, long filesize) {
		// The manager and the notification are created together on the first call, keyed on
		// notification being null, and reused afterwards.
		if (notification == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
		}
		int icon = R.drawable.ic_launcher; // 通知图标
		CharSequence tickerText = "下载通知"; // 状态栏显示的通知文本提示

		notification.icon = icon;
		notification.tickerText = tickerText;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		long when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示
		notification.when = when;
		Context context = this;
		CharSequence contentTitle = "下载进度：";
		CharSequence contentText;
		// Example: 512 of 2048 bytes gives 0.25, times 100 is 25, shown as "25%". A filesize of 0
		// makes the quotient infinite, which the int cast turns into Integer.MAX_VALUE, or NaN and
		// then 0 when downloadSize is also 0.
		int downloadPercent = (int) ((float) (1.0 * downloadSize / filesize) * 100.0F);
		contentText = new StringBuilder(String.valueOf(downloadPercent))
				.append("%").toString();
		Intent notificationIntent = new Intent();
		PendingIntent contentItent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentItent);
		// Notifying with the same id 0 each time replaces the previous entry in place, and
		// FLAG_AUTO_CANCEL removes it when tapped.
		notificationManager.notify(0, notification); // 把Notification传递给NotificationManager
	}
	
}
