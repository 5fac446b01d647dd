/*
 * Entry point for sending requests. Both launch overloads first check connectivity through
 * NetworkUtil and pass their arguments on to RequestSender only when a network is available.
 * Otherwise they report failure reason 1 through onOtherReasonFailed, synchronously on the
 * caller's thread.
 */
package com.evvirio.mph.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

/**
 * 用来启动发送请求的类
 */
public class RequestLauncher {
	public static void launch(Context context, int requestMethod,String addr, HashMap params,
			HashMap header, RequestCallback callback, Handler handle,int taskId,boolean isEncrypt) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			RequestSender.send(requestMethod,addr, params, header, callback, handle,taskId,isEncrypt);
		} else {
			// 无网络时的失败原因码为 1
			callback.onOtherReasonFailed(handle, 1);
		}
	}
	
	/**
	 * Identical to the overload above except that it also forwards an action, which ends up in
	 * onRequestSuccess.
	 */
	public static void launch(Context context, int requestMethod,String addr, HashMap params,
			HashMap header, RequestCallback callback, Handler handle,int taskId,boolean isEncrypt,String action) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			RequestSender.send(requestMethod,addr, params, header, callback, handle,taskId,isEncrypt,action);
		} else {
			// 无网络时的失败原因码为 1
			callback.onOtherReasonFailed(handle, 1);
		}
	}
}
