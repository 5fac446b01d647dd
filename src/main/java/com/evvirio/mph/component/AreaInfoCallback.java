/*
 * Receives the area screen's two request answers on the main thread. It hands the JSON "data"
 * array to the screen, which parses it as the crossing list or decodes it as a picture.
 */
package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answers of ActivityRoadStatusAreaIntersection: what 1 the crossings of the area, what 2 the
 * picture of a crossing.
 */
public class AreaInfoCallback extends Handler {
	private final ActivityRoadStatusAreaIntersection activity;

	public AreaInfoCallback(ActivityRoadStatusAreaIntersection activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1 && msg.what != 2) {
			return;
		}
		// If the answer cannot be parsed, an empty array is passed on, so the screen still
		// updates, with nothing.
		JSONArray data = new JSONArray();
		try {
			data = new JSONObject(msg.getData().getString("json_result")).getJSONArray("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (msg.what == 1) {
			activity.parseRoadList(data);
			activity.gridAdapter.notifyDataSetChanged();
		} else {
			activity.decodeImage(data);
			activity.showBigPicture();
		}
	}
}
