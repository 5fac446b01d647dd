package com.evvirio.mph.request;

import android.os.Handler;

import java.util.HashMap;

/**
 * One request: where it goes, what it carries and who gets the answer.
 */
public class RequestData {
	public static final int GET = 1;
	public static final int POST = 2;

	/** The RequestContext that carries this request */
	public Object context;
	public int requestMethod;
	public String url;
	public HashMap params;
	public HashMap headers;
	/** 1: params go as a form, 2: body goes as it is */
	public int contentType = 1;
	public String body;
	public Handler handler;
	public RequestCallback callback;
	public int taskId;
	/** The answer is encrypted */
	public boolean isEncrypt;
	/** Handed back with the answer */
	public String action;

	public RequestData(RequestContext owner, int requestMethod, String url, HashMap params,
			HashMap headers, Handler handler, RequestCallback callback, int taskId,
			boolean isEncrypt) {
		this(owner, requestMethod, url, params, headers, handler, callback, taskId, isEncrypt, null);
	}

	public RequestData(RequestContext owner, int requestMethod, String url, HashMap params,
			HashMap headers, Handler handler, RequestCallback callback, int taskId,
			boolean isEncrypt, String action) {
		this.context = owner;
		this.requestMethod = requestMethod;
		this.url = url;
		this.params = params;
		this.headers = headers;
		this.handler = handler;
		this.callback = callback;
		this.taskId = taskId;
		this.isEncrypt = isEncrypt;
		this.action = action;
	}
}
