// Stand-in for Umeng analytics' MobclickAgent: there is no analytics server here, so sessions and
// online settings are neither counted nor fetched, and nothing reaches a network.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/** Would fetch the online settings; there are none to fetch. */
	public static void updateOnlineConfig(Context context) {
	}

	/** Would start counting a session for the screen. */
	public static void onResume(Context context) {
	}

	/** Would end the session counted since onResume. */
	public static void onPause(Context context) {
	}
}
