package com.evvirio.mph.component;

/**
 * The server's answer to binding the licence (what 1): on success the form closes with result 1.
 */
public class DriverLicenceHandlerCallback extends FormAnswerCallback {

	public DriverLicenceHandlerCallback(ActivityAddMyDriverLicence activity) {
		super(activity, true);
	}
}
