package com.evvirio.mph.request;

/**
 * What carries a request: its task, and sending a task (again) by POST.
 */
public interface RequestContext {
	RequestData getTask();

	void sendPost(RequestData data);
}
