/*
 * Implements RequestCallback for an ActivityBasic with every callback left empty, so a request
 * given this callback gets no success, failure or pre-execute handling here.
 */
package com.evvirio.mph.component;

import android.os.Handler;

import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.request.RequestContext;

class ActivityBasicCallback implements RequestCallback {

	/**
	 * The activity this callback was built for; set once in the constructor and not read by any of
	 * the callbacks.
	 */
	final ActivityBasic basicActivity;
	
	ActivityBasicCallback(ActivityBasic basicActivity){
		this.basicActivity = basicActivity;  
	}
	
	@Override
	public void onRequestSuccess(Handler messageHandler, String result, int requestMessageID, RequestContext requestContext, String parameter) {

	}

	@Override
	public void onExceptionThrow(Handler messageHandler, Exception e) {

	}

	@Override
	public void onOtherReasonFailed(Handler messageHandler, int requestMessageID) {

	}

	@Override
	public void onRequestFailed(Handler messageHandler, int requestMessageID) {

	}

	@Override
	public void onCallBeforeExecuteRequest() {

	}

}
