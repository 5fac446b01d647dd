package com.evvirio.mph.appglobal;

import com.evvirio.mph.util.DeviceUtils;

import org.json.JSONObject;

/**
 * The logged-in user: the server's record of the user, the session token and the password
 * used to log in again.
 */
public class User {
	/** userId, name, nickName, account, phone, userType, cityCode */
	public JSONObject userInfo;
	public String token = "";
	public String password = "";

	public User(JSONObject userInfo) {
		this.userInfo = userInfo;
	}

	public String getUserId() {
		return userInfo.optString("userId");
	}

	public String getUserName() {
		return userInfo.optString("name");
	}

	public String getNickName() {
		return userInfo.optString("nickName");
	}

	public String getAccount() {
		return userInfo.optString("account");
	}

	public String getPhone() {
		return userInfo.optString("phone");
	}

	public int getUserType() {
		return userInfo.optInt("userType");
	}

	public String getCityCode() {
		return userInfo.optString("cityCode");
	}

	public String getToken() {
		return token;
	}

	public String getPassword() {
		return password;
	}

	/** Takes the user info saved on the device again */
	public void refresh() throws Exception {
		userInfo = new JSONObject(DeviceUtils.getSavedUserInfo(MyApplication.appContext));
	}
}
