/*
 * Shows the first of a set of road pictures in a zoomable image, or a placeholder when there is
 * none. onCreate sets the title, hides the message bar, runs initViews and then calls sendRecord.
 * initViews finds the switcher and zoom view, creates the response handler and an empty list,
 * reads "roadCode" and sends a request with empty params. parseImages turns each JSON record into
 * a RoadPicture, appends it to images and then calls showFirstImage.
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
import com.evvirio.mph.ui.widget.ZoomImageView;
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

public class ActivityRoadStatusCityRoadTemp extends ActivityBasic2 {
	private SwitcherWidget switcher;
	private ZoomImageView zoomImage;
	private RoadTempResponseHandler responseHandler;
	/**
	 * Created only in initViews, so each call of parseImages adds to the pictures already held.
	 */
	private List images;
	private String roadCode;

	private void initViews() {
		switcher = (SwitcherWidget) findViewById(R.id.switcher);
		zoomImage = (ZoomImageView) findViewById(R.id.zoom_image);
		responseHandler = new RoadTempResponseHandler(ActivityRoadStatusCityRoadTemp.this);
		images = new ArrayList();
		roadCode = getIntent().getStringExtra("roadCode");
		loadRecord();
	}

	private void loadRecord() {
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
		// The params map is empty, so this request carries no road code.
		HashMap params = new HashMap();

		RequestHelper.sendRequest(ActivityRoadStatusCityRoadTemp.this, StringTable.get("hq"),
				StringTable.get("qi"), params, ActivityRoadStatusCityRoadTemp.this,
				responseHandler, 1, false);
	}
	/**
	 * With no picture at all, the placeholder image is shown.
	 */
	private void showFirstImage() {
		// The emptiness check comes first so get(0) is never called on an empty list; when the
		// first entry has a null picture the placeholder is shown, even if later entries have
		// pictures.
		if (!images.isEmpty() && ((RoadPicture)images.get(0)).picture != null) {
			// The view's current width is passed as the second argument to showBitmap.
			zoomImage.showBitmap((((RoadPicture)images.get(0)).picture), zoomImage.getWidth());
		} else {
			zoomImage.setImageResource(R.drawable.no_image);
		}
	}

	public void parseImages(JSONArray records) {
		for (int i = 0; i < records.length(); i++) {
			try {
				JSONObject record = records.getJSONObject(i);
				// A record missing "pic" or "time" throws JSONException and is skipped with a
				// stack trace; the rest are still read.
				Bitmap picture = DeviceUtils.decodeBitmap(record.getString("pic"));
				String ts = record.getString("time");
				RoadPicture data = new RoadPicture(picture,ts);
				images.add(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs once after the loop, even when no record could be read, so the placeholder appears
		// for an empty reply.
		showFirstImage();
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Uses the same layout as ActivityRoadStatusCityRoadDetail, so both the switcher and
		// zoom_image ids must be in it.
		addContentSingleItem(inflater, contentParams, R.layout.activity_road_status_city_road_detail, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.cityroadstatus));
		mMessageBar.setVisibility(View.GONE);
		initViews();
		// Runs after initViews, so after the picture request has been sent.
		sendRecord(OPERATION_INTO_HOME_PAGE_ROAD_CONDITION_CITY_CENTER_ROAD);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Hides the message bar again each time the activity starts, in addition to the GONE set
		// in onCreate.
		showMessageBar(false);
	}
}
