package com.evvirio.mph.component;

/**
 * The callback of an operation record (sendRecord): the record's answer is not used, and a
 * failed record shows the user nothing (ActivityBasicCallback's callbacks are all empty).
 */
class RecordResultCallback extends ActivityBasicCallback {

	RecordResultCallback(ActivityBasic activity) {
		super(activity);
	}
}
