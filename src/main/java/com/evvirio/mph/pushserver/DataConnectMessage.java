package com.evvirio.mph.pushserver;

import org.json.JSONObject;

/**
 * A message of the push connection: its type and content, one JSON line on the wire
 * ({"type":..,"content":{"phone","token","deviceId","value"}}).
 */
public class DataConnectMessage {
	private int type;
	private DataConnectContent content = new DataConnectContent();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public DataConnectContent getContent() {
		return content;
	}

	public void setContent(DataConnectContent content) {
		this.content = content;
	}

	/** The message as it goes on the wire */
	public String build() {
		try {
			return new JSONObject().put("type", type).put("content", new JSONObject()
					.put("phone", content.getPhone()).put("token", content.getToken())
					.put("deviceId", content.getDeviceId()).put("value", content.getValue())).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A message read from the wire */
	public static DataConnectMessage parse(String line) throws Exception {
		JSONObject json = new JSONObject(line);
		JSONObject body = json.getJSONObject("content");
		DataConnectMessage message = new DataConnectMessage();
		message.type = json.getInt("type");
		message.content.setPhone(body.optString("phone"));
		message.content.setToken(body.optString("token"));
		message.content.setDeviceId(body.optString("deviceId"));
		message.content.setValue(body.optString("value"));
		return message;
	}
}
