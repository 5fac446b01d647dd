package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * The highway photos' answer (what 1) for ActivityRoadStatusHighRoadTemp.
 */
public class PageResponseListener extends Handler {
	private final ActivityRoadStatusHighRoadTemp activity;

	public PageResponseListener(ActivityRoadStatusHighRoadTemp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				activity.parseImages(new JSONObject(msg.getData().getString("json_result")).getJSONArray("data"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
