package com.evvirio.mph.ui;

import java.util.HashMap;

/**
 * What a form view hands its filled-in values to.
 */
public interface ResultCallback {
	/**
	 * @param result the form's values by name, e.g. "phone" and "password" of the login form
	 */
	public void onResult(HashMap result);
}
