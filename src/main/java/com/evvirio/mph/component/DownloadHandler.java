/*
 * Handles download-related messages for an activity on the thread that created it. The three
 * request-failure codes show a toast, WHAT_INSTALL installs the APK File carried in msg.obj, and
 * WHAT_SIZE passes the Bundle's downLoadSize and fileSize to ActivityBasic.scheduleNotification.
 * After any message, an ActivityBasic owner also gets onOtherHandlerResult.
 */
package com.evvirio.mph.component;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;

import java.io.File;

class DownloadHandler extends Handler {
	
	/** An ActivityBasic, or an ActivityAdminBasic (which gets what 1 to 3 only) */
	final Activity activity;
	
	DownloadHandler(Activity activity){
		// The no-argument Handler constructor binds to the calling thread's Looper, so this must
		// be created on a thread that has one.
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case ActivityBasic.WHAT_onExceptionThrow:
			Toast.makeText(activity, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef", Toast.LENGTH_SHORT).show();
			break;
			
		case ActivityBasic.WHAT_onOtherReasonFailed:
			Toast.makeText(activity, "\u5176\u4ed6\u9519\u8bef\u4ee3\u7801", Toast.LENGTH_SHORT).show();
			break;
			
		case ActivityBasic.WHAT_onRequestFailed:
			Toast.makeText(activity, "\u7f51\u7edc\u8bf7\u6c42\u9519\u8bef", Toast.LENGTH_SHORT).show();
			break;
			
		case ActivityBasic.WHAT_INSTALL:
			/** 查看新版本安装包 */
			DeviceUtils.installApk(MyApplication.appContext, (File)msg.obj);
			break;
		case ActivityBasic.WHAT_SIZE:
			/** 显示下载进度 */
			Bundle b = msg.getData();
			// getLong yields 0 for a missing key.
			long downLoadSize = b.getLong("downLoadSize");
			long fileSize = b.getLong("fileSize");
			((ActivityBasic) activity).scheduleNotification(downLoadSize, fileSize);
			break;

		default:
			super.handleMessage(msg);
			break;
		}
		
		// Runs after every case, including unknown ones passed to super.
		if (activity instanceof ActivityBasic)
			((ActivityBasic) activity).onOtherHandlerResult();
	}

}
