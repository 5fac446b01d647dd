package com.evvirio.mph.pushserver;

/**
 * What a push message carries: the user's phone, token and device, or a pushed value.
 */
public class DataConnectContent {
	private String phone = "";
	private String token = "";
	private String deviceId = "";
	private String value = "";

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
