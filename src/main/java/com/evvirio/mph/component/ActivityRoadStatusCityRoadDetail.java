/*
 * Shows a series of pictures for one road in a SwitcherWidget. onCreate hides the message bar and
 * runs initViews, which finds the switcher, creates the response handler and an empty picture
 * list, reads "roadCode" from the launching intent and sends the detail request at once.
 * parseItems takes a JSON array of records, turns each into a RoadPicture, appends it to items and
 * then hands the whole list to the switcher.
 */
package com.evvirio.mph.component;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.datastruct.RoadPicture;
import com.evvirio.mph.ui.widget.SwitcherWidget;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRoadStatusCityRoadDetail extends ActivityBasic2 {
	private SwitcherWidget switcher;
	private RoadDetailResponseHandler responseHandler;
	/**
	 * Holds RoadPicture entries in record order. It is only created in initViews, so each call of
	 * parseItems appends to what earlier calls added.
	 */
	private List items;
	private String roadCode;

	private void initViews() {
		switcher = (SwitcherWidget) findViewById(R.id.switcher);
		responseHandler = new RoadDetailResponseHandler(ActivityRoadStatusCityRoadDetail.this);
		items = new ArrayList();
		// Is null when the intent carries no "roadCode" extra, and that null is then sent in the
		// request params.
		roadCode = getIntent().getStringExtra("roadCode");
		requestDetails();

	}

	/**
	 * Sends the detail request for the road of roadCode.
	 */
	private void requestDetails() {
		// Image encoding is never run here, bm is always null
		Bitmap bm = null;
		String encodeImg = "";
		if (bm != null) {
			ByteArrayOutputStream stream = null;
			try {
				stream = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.flush();
				stream.close();
				encodeImg = Base64.encodeToString(stream.toByteArray(),
						Base64.DEFAULT);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (stream != null) {
					try {
						stream.flush();
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The only param is the road code, under the key "roadCode".
		HashMap params = new HashMap();
		params.put("roadCode", roadCode);

		RequestHelper.sendRequest(ActivityRoadStatusCityRoadDetail.this, StringTable.get("hq"),
				StringTable.get("qe"), params, ActivityRoadStatusCityRoadDetail.this,
				responseHandler, 1, true);
	}

	public void parseItems(JSONArray records) {
		for (int i = 0; i < records.length(); i++) {
			try {
				JSONObject record = records.getJSONObject(i);
				// A record missing "pic" or "time" throws JSONException and is skipped with a
				// stack trace; the records after it are still read.
				Bitmap picture = DeviceUtils.decodeBitmap(record.getString("pic"));
				String ts = record.getString("time");
				RoadPicture data = new RoadPicture(picture,ts);
				items.add(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs once after the loop, even when no record could be read, so the switcher is always
		// given the list.
		refreshSwitcher();
	}

	private void refreshSwitcher() {
		// Passes the list object itself, not a copy made here.
		switcher.setList(items);
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		addContentSingleItem(inflater, contentParams, R.layout.activity_road_status_city_road_detail, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hidden before initViews so the message bar is gone before the request is sent.
		mMessageBar.setVisibility(View.GONE);
		initViews();
	}

}
