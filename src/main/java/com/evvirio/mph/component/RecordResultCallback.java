package com.evvirio.mph.component;

import android.os.Handler;

import com.evvirio.mph.request.RequestCallback;
import com.evvirio.mph.request.RequestContext;

/**
 * The callback of an operation record (sendRecord): the record's answer is not used, and a
 * failed record shows the user nothing.
 */
class RecordResultCallback implements RequestCallback {

	final ActivityBasic activity;

	RecordResultCallback(ActivityBasic activity) {
		this.activity = activity;
	}

	@Override
	public void onCallBeforeExecuteRequest() {
	}

	@Override
	public void onRequestSuccess(Handler handler, String result, int taskId,
			RequestContext context, String action) {
	}

	@Override
	public void onExceptionThrow(Handler handler, Exception exception) {
	}

	@Override
	public void onOtherReasonFailed(Handler handler, int failedReason) {
	}

	@Override
	public void onRequestFailed(Handler handler, int what) {
	}

}
