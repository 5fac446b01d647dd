package com.evvirio.mph.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.RequestHelper;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Grid of city areas. Tapping a cell opens the intersections of that area.
 */
public class ActivityRoadStatusCityRoad extends ActivityBasic2 implements AdapterView.OnItemClickListener {
	private LinearLayout rootLayout;
	GridView roadGrid;
	RoadGridAdapter gridAdapter;
	RoadGridResponseHandler responseHandler;
	HashMap pendingParams;

	private void initViews() {
		pendingParams = new HashMap();
		responseHandler = new RoadGridResponseHandler(ActivityRoadStatusCityRoad.this);
		gridAdapter = new RoadGridAdapter(ActivityRoadStatusCityRoad.this);
		roadGrid = (GridView) findViewById(R.id.gridview);
		roadGrid.setAdapter(gridAdapter);
		roadGrid.setOnItemClickListener(this);// make the grid items clickable
		loadCityRoads();
	}

	/**
	 * Sends the area request with params from RequestHelper.createParams(""). The reply goes to
	 * responseHandler, created in initViews, so this must run after initViews has set it.
	 */
	public void loadCityRoads() {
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
		HashMap params = RequestHelper.createParams("");
		RequestHelper.sendRequest(ActivityRoadStatusCityRoad.this, StringTable.get("hq"),
				StringTable.get("vw"), params, ActivityRoadStatusCityRoad.this,
				responseHandler, 1, true);

	}

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_road_status_city_road, null);
		addContentSingleItem(rootLayout, contentParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.realroadstatus));
		initViews();

	}

	@Override
	protected void onStart() {
		// onStart runs each time the activity becomes visible again, so the message bar is hidden
		// again after returning from the intersection screen.
		super.onStart();
		showMessageBar(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The area code comes from the clicked cell's tag, not from position. A tag that is not a
		// String throws ClassCastException, and a missing tag sends null as "areaId".
		String code = (String) view.getTag();
		Intent intent = new Intent(ActivityRoadStatusCityRoad.this,
				ActivityRoadStatusAreaIntersection.class);
		intent.putExtra("areaId", code);
		startActivity(intent);
	}

}
