package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * The road pictures' answer (what 1) for ActivityRoadStatusCityRoadTemp.
 */
public class RoadTempResponseHandler extends Handler {
	private final ActivityRoadStatusCityRoadTemp activity;

	public RoadTempResponseHandler(ActivityRoadStatusCityRoadTemp activity) {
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
