/*
 * Builds the intersection list of ActivityAdmin from the server's answer. A nonzero result code
 * shows the server's message; otherwise each row under "intersections" becomes an
 * IntersectionStatus behind a new adapter. Built for the status picker, it holds no screen.
 */
package com.evvirio.mph.component;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evvirio.mph.ui.admin.IntersectionAdapter;
import com.evvirio.mph.ui.admin.IntersectionStatus;
import com.evvirio.mph.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers of the admin screens: the intersection list (under "intersections") fills the list
 * of ActivityAdmin; the state picker sends nothing, so it gets no answers.
 */
public class HandlerCallback implements Handler.Callback {
	private ActivityAdmin admin;

	public HandlerCallback(ActivityAdmin activity) {
		admin = activity;
	}

	public HandlerCallback(ActivityAdminIntersectionStatus activity) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets the Handler's own handleMessage take the message instead.
		if (admin == null) {
			return false;
		}
		String json = msg.getData().getString("json_result");
		// The code is checked before parsing, so a refused answer leaves the list on screen as it
		// was.
		if (DeviceUtils.getResultCode(json) != 0) {
			Toast.makeText(admin, DeviceUtils.getMessage(json), Toast.LENGTH_SHORT).show();
			return true;
		}
		try {
			JSONArray rows = new JSONObject(json).getJSONArray("intersections");
			List list = new ArrayList();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				list.add(new IntersectionStatus(row.getString("name"), row.getBoolean("active")));
			}
			admin.intersectionStatuses = list;
			// The field and the adapter share one list, so the position ItemClickListener reads
			// from intersectionStatuses is the row that was tapped.
			admin.adapter = new IntersectionAdapter(admin, list);
			admin.listView.setAdapter(admin.adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
