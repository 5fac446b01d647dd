package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A road pictures' answer (what 1): its "data" array is handed to parseImages.
 */
abstract class ImagesResponseHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				parseImages(new JSONObject(msg.getData().getString("json_result")).getJSONArray("data"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Shows the pictures on the screen */
	abstract void parseImages(JSONArray data);
}
