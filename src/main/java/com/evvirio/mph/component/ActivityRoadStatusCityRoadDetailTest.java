/*
 * Lists the addresses of one road section in a grid and shows a large picture for a tapped cell.
 * initViews reads "roadCode" from the intent and sends it as "sectionId", and parseAddresses
 * appends each returned address and road code to addresses. A tap on a grid cell sends a second
 * request built from that address's road code and remembers the tapped view; showBigPicture then
 * writes the first returned picture and time into that view's data and shows the picture in
 * bigPic. Both requests use the same responseHandler, with 1 passed for the section request and 2
 * for the picture request, and a tap on bigPic hides it.
 */
package com.evvirio.mph.component;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.datastruct.RoadAddress;
import com.evvirio.mph.ui.roadstatus.StructRoadCrossingStatus;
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

public class ActivityRoadStatusCityRoadDetailTest extends ActivityBasic2 implements View.OnClickListener,
AdapterView.OnItemClickListener{
	private GridView roadGrid;
	private String roadCode;
	private RoadTestResponseHandler responseHandler;
	RoadTestGridAdapter gridAdapter;
	/**
	 * RoadAddress entries indexed by grid position in onItemClick, so the grid cells must be in
	 * the same order as this list.
	 */
	List addresses;
	/**
	 * Set in onItemClick and read in showBigPicture; it stays null until the first tap.
	 */
	private StructRoadCrossingStatus selectedView;
	ImageView bigPic;
	private void initViews() {
		roadCode = getIntent().getStringExtra("roadCode");
		addresses = new ArrayList();
		responseHandler = new RoadTestResponseHandler(ActivityRoadStatusCityRoadDetailTest.this);
		roadGrid = (GridView) findViewById(R.id.gridview);
		gridAdapter = new RoadTestGridAdapter(ActivityRoadStatusCityRoadDetailTest.this);
		roadGrid.setAdapter(gridAdapter);
		roadGrid.setOnItemClickListener(this);
		bigPic = (ImageView) findViewById(R.id.bigpic);
		bigPic.setOnClickListener(this);
		loadSections();
	}

	private void loadSections() {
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
		HashMap params = new HashMap();
		// The road code from the intent goes under the key "sectionId".
		params.put("sectionId", roadCode);

		RequestHelper.sendRequest(ActivityRoadStatusCityRoadDetailTest.this, StringTable.get("hq"),
				StringTable.get("nw"), params, ActivityRoadStatusCityRoadDetailTest.this,
				responseHandler, 1, false);

	}


	/**
	 * Appends one RoadAddress per record; a record missing "address" or "roadcode" throws
	 * JSONException and is skipped, and the rest are still read.
	 */
	public void parseAddresses(JSONArray records) {
		for (int i = 0; i < records.length(); i++) {
			try {
				JSONObject record = records.getJSONObject(i);
				RoadAddress data = new RoadAddress();
				data.address = record.getString("address");
				data.roadCode = record.getString("roadcode");
				addresses.add(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		addContentSingleItem(inflater, contentParams, R.layout.activity_road_status_city_road_detail_test, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.realroadstatus));
		mMessageBar.setVisibility(View.GONE);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position picks the RoadAddress, so a position past the end of addresses throws
		// IndexOutOfBoundsException.
		HashMap params = RequestHelper.buildParams("1", ((RoadAddress) addresses.get(position)).roadCode); 
		RequestHelper.sendRequest(ActivityRoadStatusCityRoadDetailTest.this, StringTable.get("hq"),
				StringTable.get("bw"), params, ActivityRoadStatusCityRoadDetailTest.this,
				responseHandler, 2, false);
		  // Stored after the request is sent; the cast means every grid cell must be a
		  // StructRoadCrossingStatus or a ClassCastException is thrown.
		  selectedView = (StructRoadCrossingStatus)view;

	}

	public void showBigPicture(JSONArray records) {
		try {
			// Only the first record is used; an empty array throws JSONException here, which is
			// caught, and bigPic stays as it was.
			JSONObject record = records.getJSONObject(0);
			// The decoded picture is kept in the tapped cell's data as well as shown below.
			selectedView.getData().picture = DeviceUtils.decodeBitmap(record.getString("imgStr"));
			selectedView.getData().createTime = record.getString("createTime");
			// A translation by 0 and a scale of 1 on both axes leave the matrix as the identity.
			Matrix matrix = new Matrix();
			matrix.postTranslate(0, 0);
			float scale_w = 1;
			float scale_h = 1;
			matrix.postScale(scale_w, scale_h);
			bigPic.setImageBitmap(selectedView.getData().picture);
			bigPic.setImageMatrix(matrix);
			bigPic.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.bigpic:
				// INVISIBLE hides the picture but keeps its place in the layout.
				bigPic.setVisibility(View.INVISIBLE);
				break;
			
		}
	}

}
