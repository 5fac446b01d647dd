// Stand-in for Umeng push's PushAgent: there is no push server to register with, so no message
// ever arrives and nothing reaches a network.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	private PushAgent() {
	}

	/** One agent per process. */
	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/** Would register the device with the push server. */
	public void enable() {
	}

	/** Would report the app's start to the push server. */
	public void onAppStart() {
	}

	/** Names the service that would receive push messages (the app's PushForUmeng); no message
	 * arrives, so it is never started. */
	public void setPushIntentServiceClass(Class<?> serviceClass) {
	}
}
