/*
 * Starts an HTTP request in two steps: the callback's before-execute hook runs on the caller's
 * thread, then a new HttpRequestThread starts with every argument. The shorter overload passes a
 * null action.
 */
package com.evvirio.mph.request;

import android.os.Handler;

import java.util.HashMap;

/**
 * Starts a request on its own thread, after telling the callback.
 */
public class RequestSender {
	public static void send(int requestMethod, String url, HashMap params, HashMap headers,
			RequestCallback callback, Handler handler, int taskId, boolean isEncrypt) {
		send(requestMethod, url, params, headers, callback, handler, taskId, isEncrypt, null);
	}

	public static void send(int requestMethod, String url, HashMap params, HashMap headers,
			RequestCallback callback, Handler handler, int taskId, boolean isEncrypt, String action) {
		// callback must not be null, and the hook runs before the thread exists.
		callback.onCallBeforeExecuteRequest();
		new HttpRequestThread(requestMethod, url, params, headers, handler, callback, taskId,
				isEncrypt, action).start();
	}
}
