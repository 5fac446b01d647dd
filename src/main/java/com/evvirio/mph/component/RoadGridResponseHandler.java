/*
 * Rebuilds the road screen's area grid from the server's data array, touching only the adapter's
 * areas list.
 */
package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The areas' answer (what 1) for ActivityRoadStatusCityRoad: fills the grid with them.
 */
public class RoadGridResponseHandler extends Handler {
	private final ActivityRoadStatusCityRoad activity;

	public RoadGridResponseHandler(ActivityRoadStatusCityRoad activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				// The array is read before anything is cleared, so an answer without data leaves
				// the old areas showing.
				JSONArray areas = new JSONObject(msg.getData().getString("json_result")).getJSONArray("data");
				// Clearing first makes each answer replace the list rather than add to it.
				activity.gridAdapter.areas.clear();
				for (int i = 0; i < areas.length(); i++) {
					activity.gridAdapter.areas.add(areas.getJSONObject(i));
				}
				// The grid redraws once, after the whole list is rebuilt.
				activity.gridAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
