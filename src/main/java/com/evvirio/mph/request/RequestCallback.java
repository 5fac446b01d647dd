package com.evvirio.mph.request;

import android.os.Handler;

/**
 * 用于http请求后的回调处理
 */
public interface RequestCallback {

	/**
	 * 发送请求之前会调用的方法
	 */
	public void onCallBeforeExecuteRequest();

	/**
	 * 发送请求返回成功时，会调用的方法
	 * 
	 * @param result
	 *            返回的字符串结果数据
	 * @param taskId
	 *            该请求所属的任务id
	 */
	public void onRequestSuccess(Handler handler, String result, int taskId,
			RequestContext context,String action);

	/**
	 * 发送请求后，遇到了异常时，会调用的方法
	 * 
	 * @param handler
	 *            用于接收发送请求消息的handler
	 * @param exception
	 *            抛出的异常
	 */
	public void onExceptionThrow(Handler handler, Exception exception);

	/**
	 * Failure before any request is sent. RequestLauncher passes reason 1 when no network is
	 * available.
	 */
	public void onOtherReasonFailed(Handler handler, int failedReason);

	/**
	 * statusCode is the HTTP status code of a non-200 response.
	 */
	public void onRequestFailed(Handler handler, int statusCode);
}
