/*
 * Lists the intersections of one area in a grid and shows a full-screen picture for a chosen one.
 * initViews reads the area id from the intent, wires the grid and zoom view, and requests the
 * area's crossings with request code 1. A grid tap requests that crossing's data with code 2, and
 * both requests use the same AreaInfoCallback. parseRoadList fills roadList, decodeImage decodes
 * the picture, and showBigPicture displays it. Closing the picture by tap or Back recycles the
 * bitmap.
 */
package com.evvirio.mph.component;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.ui.datastruct.RoadCrossingInfo;
import com.evvirio.mph.ui.widget.ZoomImageView;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRoadStatusAreaIntersection extends ActivityBasic2
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Read from the "areaId" intent extra; when it is null, no area request is sent and the grid
	 * stays empty.
	 */
	private String areaId;
	private AreaInfoCallback areaCallback;
	private GridView gridView;
	/**
	 * onItemClick reads this list by grid position, so the adapter has to present items in the
	 * same order.
	 */
	List roadList;
	AreaGridAdapter gridAdapter;
	ZoomImageView bigPicView;
	/**
	 * Set by decodeImage and shown by showBigPicture; recycled and cleared whenever the picture
	 * view is closed.
	 */
	Bitmap picture;

	private void initViews() {
		areaId = getIntent().getStringExtra("areaId");
		roadList = new ArrayList();
		gridView = (GridView) findViewById(R.id.gridview);
		bigPicView = (ZoomImageView) findViewById(R.id.bigpic);
		areaCallback = new AreaInfoCallback(this);
		gridAdapter = new AreaGridAdapter(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		bigPicView.setOnClickListener(this);
		requestAreaInfo();
	}

	private void requestAreaInfo() {
		// Unreachable: no case matches the constant 0.
		switch (0) {
		case 1: {
			ByteArrayOutputStream stream = null;
			try {
				if (0 != 0) {
					stream = new ByteArrayOutputStream();
					((Bitmap) null).compress(Bitmap.CompressFormat.JPEG, 100,
							stream);
					stream.flush();
					stream.close();
					Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
				}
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
			break;
		}
		default:
			break;
		}

		if (areaId != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("areaId", areaId);
			// This call uses request code 1, and onItemClick uses 2 with the same areaCallback.
			RequestHelper
					.sendRequest(this, StringTable.get("pw"),
							StringTable.get("ur"), params,
							this, areaCallback, 1,
							false);
		}

	}

	/**
	 * When a picture is set, drawing it waits for a global-layout pass through a listener that
	 * receives this observer; otherwise the no_image placeholder is shown.
	 */
	final void showBigPicture() {
		bigPicView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		bigPicView.setVisibility(View.VISIBLE);
		if (picture != null) {
			ViewTreeObserver vto = bigPicView.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new BigPictureLayoutListener(this, vto));
		} else {
			bigPicView.setImageResource(R.drawable.no_image);
		}
	}

	/**
	 * Appends without clearing, so a second call adds duplicates. getString throws on a missing
	 * key, which skips that element; for example, [{address, roadcode}, {address}] adds 1 entry.
	 */
	public void parseRoadList(JSONArray json) {
		for (int i = 0; i < json.length(); i++) {
			try {
				JSONObject eachPoint = json.getJSONObject(i);
				RoadCrossingInfo road = new RoadCrossingInfo();
				road.address = eachPoint.getString("address");
				road.roadCode = eachPoint.getString("roadcode");
				roadList.add(road);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addContentSingleItem(LayoutInflater.from(this), lp,
				R.layout.activity_road_status_city_road_detail_list, 1);
	}

	/**
	 * Only the first array element is read. An empty array, a missing "imgStr" or a decoding
	 * failure is logged, and picture keeps its previous value.
	 */
	public void decodeImage(JSONArray json) {
		try {
			JSONObject eachPoi = json.getJSONObject(0);
			String base64Picture = eachPoi.getString("imgStr");
			picture = DeviceUtils.decodeBitmap(base64Picture);
		} catch (JSONException e) {
			Log.e("initializePicList", "JSONException", e);
		} catch (Exception e) {
			Log.e("initializePicList", "Exception", e);
		}

	}

	@Override
	public void onBackPressed() {
		// While the picture is open, Back only closes it; a second press leaves the screen.
		if (bigPicView.getVisibility() == View.VISIBLE) {
			bigPicView.setVisibility(View.GONE);
			if (picture != null) {
				// Recycling frees the pixel memory; clearing the field makes showBigPicture fall
				// back to the placeholder instead of a recycled bitmap.
				picture.recycle();
				picture = null;
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bigpic:
			bigPicView.setVisibility(View.GONE);
			if (picture != null) {
				picture.recycle();
				picture = null;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(
				R.string.realroadstatus));
		// The message bar is hidden directly here rather than through showMessageBar.
		mMessageBar.setVisibility(View.GONE);
		initViews();

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Unreachable: no case matches the constant 0.
		switch (0) {
		case 1: {
			ByteArrayOutputStream stream = null;
			try {
				if (0 != 0) {
					stream = new ByteArrayOutputStream();
					((Bitmap) null).compress(Bitmap.CompressFormat.JPEG, 100,
							stream);
					stream.flush();
					stream.close();
					Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
				}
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
			break;
		}
		default:
			break;
		}

		// The position indexes roadList directly, so a tap outside its bounds throws.
		HashMap params = RequestHelper.buildParams("1",
				((RoadCrossingInfo) roadList.get(position)).roadCode);
		RequestHelper
				.sendRequest(this, StringTable.get("hq"),
						StringTable.get("bw"), params, this,
						areaCallback, 2, false);

	}

}
