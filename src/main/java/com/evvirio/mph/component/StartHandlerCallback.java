package com.evvirio.mph.component;

import android.os.Message;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.traffic.activity.FragmentDefaultMain;

import org.json.JSONObject;

/**
 * Answers of the start requests, also after the splash is gone: 5 the session check, 6 the
 * user's info (sent again on every resume of the home screen), 7 the static data (today's
 * restricted numbers), 3 a request that failed. They keep MyApplication's user and login state
 * as the server knows them.
 */
class StartHandlerCallback implements android.os.Handler.Callback {

	final ActivityStart activity;

	StartHandlerCallback(ActivityStart activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		String json = msg.getData().getString("json_result");
		boolean ok = json != null && DeviceUtils.getResultCode(json) == 0;
		try {
			switch (msg.what) {
			case 5:
				// 会话有效：保存用户；无效：未登录
				if (ok) {
					saveUser(DeviceUtils.getUserInfo(json));
					MyApplication.setToken(DeviceUtils.getToken(json));
				}
				MyApplication.setLoggedIn(ok);
				DeviceUtils.saveLoginState(MyApplication.appContext, ok);
				break;
			case 6:
				if (ok) {
					saveUser(DeviceUtils.getUserInfo(json));
				}
				break;
			case 7:
				// 今日限行尾号
				if (ok) {
					MyApplication.restrictNumberJson = new JSONObject().put("number",
							new JSONObject(json).getJSONArray("number")).toString();
					FragmentDefaultMain.updateTrafficRule(MyApplication.restrictNumberJson);
				}
				break;
			case 3:
				// 服务器无应答：保留本机保存的用户和登录状态
				break;
			default:
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	private void saveUser(String userInfo) {
		MyApplication.setUserInfo(userInfo);
		DeviceUtils.saveUserInfo(MyApplication.appContext, userInfo);
	}
}
