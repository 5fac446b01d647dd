/*
 * Parses each answer's json_result and hands its data array to the screen, choosing the photo or
 * state step by the message's what code.
 */
package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * The answers of ActivityRoadStatusHighRoadRequst: what 1 the highway photos, what 2 the highway
 * states.
 */
public class RequestHandlerCallback implements Handler.Callback {
	private final ActivityRoadStatusHighRoadRequst activity;

	public RequestHandlerCallback(ActivityRoadStatusHighRoadRequst activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				activity.parseImages(new JSONObject(msg.getData().getString("json_result")).getJSONArray("data"));
			} else if (msg.what == 2) {
				activity.showList(new JSONObject(msg.getData().getString("json_result")).getJSONArray("data"));
			}
		} catch (Exception e) {
			// A missing or malformed json_result, or an answer without a data array, is only
			// logged, and the screen is left unchanged.
			e.printStackTrace();
		}
		// Returning true marks every message handled, unknown codes included, so the Handler's own
		// handleMessage is not called.
		return true;
	}
}
