/*
 * Binds the "data" array of a successful construction notice answer to the list, and ends the
 * pull-to-refresh after every message.
 */
package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * The construction notices' answer (what 0) for ActivityRoadStatusConstructPromptOld; any answer
 * (what 99 on failure) ends a refresh.
 */
public class ConstructPromptResponseCallback implements Handler.Callback {
	private final ActivityRoadStatusConstructPromptOld activity;

	public ConstructPromptResponseCallback(ActivityRoadStatusConstructPromptOld activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			try {
				activity.bindList(new JSONObject(msg.getData().getString("json_result")).getJSONArray("data"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This sits outside the what check, so a failed answer, or one that does not parse, still
		// stops the refresh indicator.
		activity.listView.onRefreshComplete();
		return true;
	}
}
