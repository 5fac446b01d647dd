package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * The answers of ActivityRoadStatusCityRoadDetailTest: what 1 the crossings of the road section,
 * what 2 the picture of the tapped crossing.
 */
public class RoadTestResponseHandler extends Handler {
	private final ActivityRoadStatusCityRoadDetailTest activity;

	public RoadTestResponseHandler(ActivityRoadStatusCityRoadDetailTest activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1 && msg.what != 2) {
			return;
		}
		try {
			JSONObject answer = new JSONObject(msg.getData().getString("json_result"));
			if (msg.what == 1) {
				activity.parseAddresses(answer.getJSONArray("crossings"));
				activity.gridAdapter.notifyDataSetChanged();
			} else {
				activity.showBigPicture(answer.getJSONArray("data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
