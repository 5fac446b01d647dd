package com.evvirio.mph.component;

/**
 * The server's answer to the update (what 1): on success the form closes.
 */
public class UpdateCarHandlerCallback extends FormAnswerCallback {

	public UpdateCarHandlerCallback(ActivityUpdateCarInformation activity) {
		super(activity, false);
	}
}
