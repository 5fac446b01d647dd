package com.evvirio.mph.common;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.appglobal.User;
import com.evvirio.mph.util.DeviceUtils;

import org.json.JSONObject;

/**
 * Start-up of the app's state: the user saved on the device, or (first start) a user nobody
 * has logged in as, so the start requests have a user to ask about.
 */
public class AppInitializer {

	public static void init() {
		DeviceUtils.initialize(MyApplication.appContext);
		if (MyApplication.currentUser == null) {
			MyApplication.currentUser = new User(new JSONObject());
		}
	}
}
