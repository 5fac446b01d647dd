package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A road pictures' answer (what 1): its "data" array is handed to parseImages; a failed answer
 * has none and shows nothing.
 */
abstract class ImagesResponseHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				JSONArray data = new JSONObject(msg.getData().getString("json_result")).optJSONArray("data");
				if (data != null) {
					parseImages(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Shows the pictures on the screen */
	abstract void parseImages(JSONArray data);
}
