package com.evvirio.mph.ui.illegalquery;

import android.content.Context;
import android.util.AttributeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A driver's violation records, from the server's answer to the driver query.
 */
public class UIIllegalDriverDetail extends UIIllegalCarDetail {
	public UIIllegalDriverDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(JSONObject result) {
		JSONArray violations = result.optJSONArray("violations");
		setContent(violations != null ? violations.toString() : "[]");
	}
}
