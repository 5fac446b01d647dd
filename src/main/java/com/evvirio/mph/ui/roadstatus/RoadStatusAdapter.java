package com.evvirio.mph.ui.roadstatus;

import android.content.Context;

import com.evvirio.mph.pushserver.DataConnectMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The highway states of a pushed message, whose value is a JSON array of {name, status}; none
 * while no message came.
 */
public class RoadStatusAdapter extends HighWayAdapter {

	public RoadStatusAdapter(Context context, DataConnectMessage message) {
		super(context);
		setMessage(message);
	}

	public void setMessage(DataConnectMessage message) {
		List list = new ArrayList();
		try {
			JSONArray states = new JSONArray(message == null ? "[]" : message.getContent().getValue());
			for (int i = 0; i < states.length(); i++) {
				JSONObject state = states.getJSONObject(i);
				HightWayData data = new HightWayData();
				data.setName(state.optString("name"));
				data.setStatus(state.optString("status"));
				list.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setData(list);
	}
}
