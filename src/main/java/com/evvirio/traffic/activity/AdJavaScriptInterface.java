/*
 * Carries the home fragment and its activity; the class declares no methods, only these two
 * references.
 */
package com.evvirio.traffic.activity;

import android.app.Activity;

// 广告页的 JavaScript 接口 "android"：广告页不调用应用的方法
class AdJavaScriptInterface {
	final FragmentDefaultMain fragment;
	final Activity activity;

	AdJavaScriptInterface(FragmentDefaultMain fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}
}
