package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * The road news' answer (what 0) for ActivityRoadNewsRequestOld; any answer
 * (what 99 on failure) ends a refresh.
 */
public class NewsHandlerCallback implements Handler.Callback {
	private final ActivityRoadNewsRequestOld activity;

	public NewsHandlerCallback(ActivityRoadNewsRequestOld activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			try {
				activity.showNews(new JSONObject(msg.getData().getString("json_result")).getJSONArray("data"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.listView.onRefreshComplete();
		return true;
	}
}
