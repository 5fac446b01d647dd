// Stand-in for Cordova 3.x's org.apache.cordova.CordovaInterface: the five methods the app's web
// screens implement. CordovaWebViewClient reports load errors through onMessage.
package org.apache.cordova;

import java.util.concurrent.ExecutorService;

import android.app.Activity;
import android.content.Intent;

public interface CordovaInterface {

	void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

	void setActivityResultCallback(CordovaPlugin plugin);

	Activity getActivity();

	/** Called with "onReceivedError" and a JSONObject (errorCode, description, url) on a failed load. */
	Object onMessage(String id, Object data);

	ExecutorService getThreadPool();
}
