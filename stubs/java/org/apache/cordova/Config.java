// Stand-in for Cordova 3.x's org.apache.cordova.Config. The app ships no config.xml, so there is
// nothing to read and init does nothing.
package org.apache.cordova;

import android.app.Activity;

public class Config {

	private Config() {
	}

	public static void init(Activity action) {
	}
}
