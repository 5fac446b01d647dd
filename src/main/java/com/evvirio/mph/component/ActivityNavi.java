/*
 * Plans a drive from the current location to a typed destination. onCreate starts one location
 * fix, and onLocationChanged keeps it as the start. The go button searches the destination text as
 * a place in the start's city. onPoiSearched takes the first hit and asks the navigation engine
 * for a route, with NaviManager forwarding the outcome back here. onRouteCalculated then opens the
 * map screen with both coordinates, and onRouteFailed shows a toast. The progress dialog stays up
 * from the search until one of those outcomes, or until a search finds nothing.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.example.trafficmanager3.R;
import com.evvirio.mph.common.NaviCallback;
import com.evvirio.mph.common.NaviManager;

import java.util.ArrayList;

/**
 * 导航：起点是当前位置，输入终点后搜索终点、规划驾车路线，算路成功后进入导航地图（ActivityNaviMap，
 * "Coor"中是起点和终点的坐标）
 */
public class ActivityNavi extends ActivityBasic2 implements View.OnClickListener,
		AMapLocationListener, OnPoiSearchListener, NaviCallback {
	private TextView startText;
	private EditText endEdit;
	private AMapLocationClient locationClient;
	// 当前位置，导航的起点
	private AMapLocation startLocation;
	private NaviLatLng endLatLng;

	@Override
	public void addContents() {
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentSingleItem(LayoutInflater.from(this), p, R.layout.activity_navi, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_navi));
		mMessageBar.setVisibility(View.GONE);
		startText = (TextView) findViewById(R.id.navi_start);
		endEdit = (EditText) findViewById(R.id.navi_end);
		findViewById(R.id.navi_go).setOnClickListener(this);
		locationClient = new AMapLocationClient(getApplicationContext());
		locationClient.setLocationListener(this);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setNeedAddress(true);
		// One fix is taken, so the start is not followed while the user types.
		option.setOnceLocation(true);
		locationClient.setLocationOption(option);
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A failed fix (error code not 0) is ignored and leaves the start unset, so the go button
		// keeps answering with the locating toast.
		if (location != null && location.getErrorCode() == 0) {
			startLocation = location;
			startText.setText(getResources().getString(R.string.navi_start) + location.getAddress());
		}
	}

	/**
	 * An empty end shows the box's hint; before the first location fix the start is unknown.
	 */
	@Override
	public void onClick(View v) {
		String end = endEdit.getText().toString().trim();
		if (end.equals("")) {
			Toast.makeText(this, endEdit.getHint(), Toast.LENGTH_SHORT).show();
		} else if (startLocation == null) {
			Toast.makeText(this, R.string.navi_locating, Toast.LENGTH_SHORT).show();
		} else {
			showDialog();
			// The search uses the start's city code and an empty category, and only the first
			// result of page 0 is fetched.
			PoiSearch.Query query = new PoiSearch.Query(end, "", startLocation.getCityCode());
			query.setPageNum(0);
			query.setPageSize(1);
			PoiSearch poiSearch = new PoiSearch(this, query);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.searchPOIAsyn();
		}
	}

	/**
	 * The first place found is the end; the route is calculated from the current location, and
	 * NaviManager reports the outcome to onRouteCalculated or onRouteFailed.
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// A hit needs rCode 0 and at least one place; any other result, including a failed search,
		// closes the dialog and shows the no-result toast.
		if (rCode == 0 && result != null && result.getPois() != null && result.getPois().size() > 0) {
			LatLonPoint point = result.getPois().get(0).getLatLonPoint();
			endLatLng = new NaviLatLng(point.getLatitude(), point.getLongitude());
			NaviManager navi = NaviManager.getInstance(this);
			// init and setNaviCallback run before the route request so that the engine's success
			// or failure reaches this screen.
			navi.init();
			navi.setNaviCallback(this);
			ArrayList<NaviLatLng> from = new ArrayList<NaviLatLng>();
			from.add(new NaviLatLng(startLocation.getLatitude(), startLocation.getLongitude()));
			ArrayList<NaviLatLng> to = new ArrayList<NaviLatLng>();
			to.add(endLatLng);
			// The route has a single start and end, no waypoints, and uses the engine's default
			// driving strategy.
			AMapNavi.getInstance(this).calculateDriveRoute(from, to, null, AMapNavi.DrivingDefault);
		} else {
			hideDialog();
			Toast.makeText(this, R.string.toast_query_circuit_no_result, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
	}

	@Override
	public void onNaviReady() {
	}

	@Override
	public void showDataWarning() {
	}

	/**
	 * The route is ready: navigation starts on the map screen.
	 */
	@Override
	public void onRouteCalculated() {
		hideDialog();
		// The coordinates go as one bundle under "Coor" with the keys StartLat, StartLon, EndLat
		// and EndLon.
		Bundle coor = new Bundle();
		coor.putDouble("StartLat", startLocation.getLatitude());
		coor.putDouble("StartLon", startLocation.getLongitude());
		coor.putDouble("EndLat", endLatLng.getLatitude());
		coor.putDouble("EndLon", endLatLng.getLongitude());
		startActivity(new Intent(this, ActivityNaviMap.class).putExtra("Coor", coor));
	}

	@Override
	public void onRouteFailed() {
		hideDialog();
		Toast.makeText(this, R.string.navi_route_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client is released with the screen, so no fix arrives after the screen is
		// gone.
		locationClient.onDestroy();
	}
}
