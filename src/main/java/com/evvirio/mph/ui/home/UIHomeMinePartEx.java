package com.evvirio.mph.ui.home;

import android.content.Context;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;

/**
 * The "mine" part made from code: takes the server's answer to the user-info request.
 */
public class UIHomeMinePartEx extends UIHomeMinePart {

	public UIHomeMinePartEx(Context context) {
		super(context, null);
	}

	/** Keeps and saves the user of the answer, then shows it */
	public void parseData(String json) {
		if (DeviceUtils.getResultCode(json) == 0) {
			String userInfo = DeviceUtils.getUserInfo(json);
			MyApplication.setUserInfo(userInfo);
			DeviceUtils.saveUserInfo(getContext(), userInfo);
			showUser();
		}
	}
}
