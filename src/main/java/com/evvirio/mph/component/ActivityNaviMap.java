/*
 * Runs GPS turn-by-turn navigation on an AMap navigation view between a start and an end
 * coordinate read from the intent's "Coor" bundle, and overlays the route's stops with markers and
 * a picture gallery. onCreate builds the views, then initNavi registers this activity with
 * NaviManager and either starts navigation at once or, after recreation, recalculates the route
 * and starts in onRouteCalculated. Each position update in onNaviInfoChanged posts the stop chosen
 * by RouteUtils.findStop to the handler, whose NaviMessageCallback shares this activity's fields.
 * buildRouteCoords and loadBigPic hand their work to background threads (RouteCoordTask,
 * ImageDecodeTask), and refreshMarkers redraws one marker per entry in stops. onDestroy stops
 * navigation and tears down the NaviManager.
 */
package com.evvirio.mph.component;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import common.config.text.StringTable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.example.trafficmanager3.R;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.common.NaviCallback;
import com.evvirio.mph.common.NaviManager;
import com.evvirio.mph.common.NaviStatusListener;
import com.evvirio.mph.util.RequestHelper;
import com.evvirio.mph.core.route.RoutePoint;
import com.evvirio.mph.core.route.RouteStop;
import com.evvirio.mph.core.route.RouteUtils;
import com.evvirio.mph.ui.datastruct.CurrentRoadStatus;
import com.evvirio.mph.ui.querycircuit.QueryCircuitAdapter;
import com.evvirio.mph.ui.roadstatus.RoadStatusDialog;
import com.evvirio.mph.ui.widget.ZoomImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航
 */
public class ActivityNaviMap extends ActivityBasic2 implements
		View.OnClickListener, AMap.OnMarkerClickListener, AMapNaviViewListener,
		NaviCallback, NaviStatusListener {

	/**
	 * Its lifecycle is forwarded in onCreate (inside initNavi), onPause, onResume,
	 * onSaveInstanceState and onDestroy.
	 */
	private AMapNaviView naviView;

	private AMap aMap;
	/**
	 * Holds the Marker objects added by refreshMarkers, and is null until the first refresh.
	 */
	private List markers;
	/**
	 * Loaded once in initNavi, shared by every stop marker, and recycled in onDestroy.
	 */
	private BitmapDescriptor markerIcon;

	/**
	 * These are single-element lists for calculateDriveRoute, and they stay empty when the intent
	 * carries no "Coor" bundle.
	 */
	private ArrayList<NaviLatLng> startCoords = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> endCoords = new ArrayList<NaviLatLng>();

	private RoutePoint startPoint;

	/**
	 * This stays null without a "Coor" bundle, and onNaviInfoChanged reads it to seed currentStop.
	 */
	NaviLatLng startLatLng = null;
	private NaviLatLng endLatLng = null;
	// 这次导航途经的点
	List stops;

	// 状态
	private final int stateIdle = 0;
	private final int stateStart = 1;
	private final int stateLoading = 2;
	private final int stateRouting = 3;
	private final int stateError = 4;
	private final int stateDone = 5;

	/**
	 * Created in initViews on the thread running onCreate, so messages posted from background
	 * tasks and from onNaviInfoChanged are handled there by NaviMessageCallback.
	 */
	Handler handler;

	Gallery gallery;
	ZoomImageView bigPicView;
	Button showPicButton;
	QueryCircuitAdapter queryAdapter;

	// 图片只请求一次
	boolean picLoaded = false;

	// 导航路线总长度
	private double totalLength = -1;

	// 上一次选中的位置
	private int selectedIndex = -1;

	// 当前的RouteStop
	private RouteStop currentStop = null;

	/**
	 * Starts as an empty RouteStop instead of null so the equals call in onNaviInfoChanged always
	 * has a receiver. A message is sent only when the chosen stop differs from it.
	 */
	private RouteStop lastStop = new RouteStop();

	/**
	 * Connects the navigation singletons to this activity, reads the endpoints, and then either
	 * starts guidance or recalculates the route.
	 */
	private void initNavi(Bundle savedInstanceState) {

		NaviManager navi = NaviManager.getInstance(ActivityNaviMap.this);

		// The callback and status listener are set after init so route results and position
		// updates reach this activity.
		navi.init();
		// 回调
		navi.setNaviCallback(ActivityNaviMap.this);

		// 导航信息监听器
		navi.setNaviStatusListener(ActivityNaviMap.this);

		naviView = (AMapNaviView) findViewById(R.id.navi_map);
		// The saved state must be forwarded before getMap, because the view restores its own state
		// from it.
		naviView.onCreate(savedInstanceState);
		naviView.setAMapNaviViewListener(this);

		aMap = naviView.getMap();
		aMap.setOnMarkerClickListener(this);
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

		// 从intent中获取出发点和目的地坐标点
		Bundle bundle = getIntent().getBundleExtra("Coor");
		if (bundle != null) {
			// Bundle.getDouble returns 0.0 for a missing key, so an absent "StartLat" yields
			// latitude 0.
			startLatLng = new NaviLatLng(bundle.getDouble("StartLat"), bundle.getDouble("StartLon"));
			endLatLng = new NaviLatLng(bundle.getDouble("EndLat"), bundle.getDouble("EndLon"));
			startCoords.add(startLatLng);
			endCoords.add(endLatLng);

			startPoint = new RoutePoint();
			startPoint.setLatitude(bundle.getDouble("StartLat"));
			startPoint.setLongitude(bundle.getDouble("StartLon"));
		}

		// 如果是初次调用，则直接导航
		// 否则显示对话框并重新算路
		if (savedInstanceState == null) {
			// First launch: the route was already calculated before this screen opened, so
			// navigation starts right away. onRouteCalculated is the only other place that starts
			// it.
			AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
		} else {
			// 显示对话框
			showDialog();
			// After recreation NaviManager is set as the AMapNavi listener again, and the route is
			// recalculated with no waypoints. onRouteCalculated or onRouteFailed later closes the
			// dialog.
			AMapNavi.getInstance(this).setAMapNaviListener(NaviManager.getInstance(this));
			AMapNavi.getInstance(this).calculateDriveRoute(startCoords,
					endCoords, null, AMapNavi.DrivingDefault);
		}

	}

	@Override
	public void onNaviReady() {

	}

	@Override
	public void onNaviInfoUpdate(AMapNaviInfo information) {

	}

	/**
	 * Records the route length, then asks with a non-cancelable dialog whether pictures should be
	 * shown, so the user must pick yes or no.
	 */
	@Override
	public void showDataWarning() {

		if (AMapNavi.getInstance(this).getNaviPath() != null) {

			// totalLength stays -1 when no path exists yet. onNaviInfoChanged uses it to work out
			// the distance travelled.
			totalLength = AMapNavi.getInstance(this).getNaviPath()
					.getAllLength();

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("该功能将使用大量数据流量，点击隐藏图片减少流量使用，是否查看图片？")
				.setCancelable(false)
				.setPositiveButton("是", new NaviDialogYesListener(this))
				.setNegativeButton("否", new NaviDialogNoListener(this));

		AlertDialog alert = builder.create();
		alert.show();

	}

	// 在图片列表中选中指定的点
	final void selectStop(RouteStop routeStopToSelect) {
		try {
			if (routeStopToSelect != null) {
				if (stops != null) {
					int index = -1;
					// Stops are matched by address, and the first match wins. A null address
					// throws, and the catch below only logs it.
					for (int i = 0; i < stops.size(); ++i) {
						if (((RouteStop) stops.get(i)).getAddress().equals(
								routeStopToSelect.getAddress())) {
							index = i;
							break;
						}
					}
					if (index != -1) {
						// The matched stop is selected, and the other gallery items are dimmed to
						// half opacity.
						gallery.setSelection(index);
						// 增加透明度
						gallery.setUnselectedAlpha(0.5f);

						QueryCircuitAdapter adapter = (QueryCircuitAdapter) gallery
								.getAdapter();

					} else {
						// With no match, position stops.size() is selected, one past the last stop
						// index (4 when there are four stops).
						gallery.setSelection(stops.size());

					}
				}
			}
		} catch (Exception e) {
			Log.e("2", "报错了", e);
		}

	}

	@Override
	public void onNaviInfoChanged(NaviInfo information) {

		// 获取当前车辆的位置
		if (information != null && information.getCoord() != null) {
			// currentStop is set only here, on the first update, so every distance is measured
			// from the start coordinate.
			if (currentStop == null) {
				currentStop = new RouteStop();
				currentStop.setLatitude(this.startLatLng.getLatitude());
				currentStop.setLongitude(this.startLatLng.getLongitude());

			}

			// Arguments go longitude first, then latitude, for both points.
			double distance = RouteUtils.getDistance(currentStop.getLongitude(), currentStop.getLatitude(),
					information.getCoord().getLongitude(), information
							.getCoord().getLatitude());

			RouteStop closest = RouteUtils.findStop(stops, distance,
					currentStop);

			if (closest != null) {
				Log.e("距离", distance + "," + closest.getAddress());
				// This deduplicates messages, so repeated updates near the same stop post nothing
				// new.
				if (!lastStop.equals(closest)) {
					lastStop = closest;
					Bundle data = new Bundle();
					data.putDouble("Lat", information.getCoord().getLatitude());
					data.putDouble("Lon", information.getCoord()
							.getLongitude());
					// 这里的距离是TotalLength-RemainLength
					data.putDouble("Distance", totalLength
							- information.getPathRetainDistance());
					// 要通知的点 用于更新图片
					data.putString("Address", closest.getAddress());
					Message msg = new Message();
					// A what of 5 carries Lat, Lon, Distance and Address to NaviMessageCallback.
					msg.what = 5;
					msg.setData(data);
					if (handler != null) {
						handler.sendMessage(msg);
					}

				}
			} else
				Log.e("距离", String.valueOf(distance));

		}

	}

	/**
	 * Must run before bindListeners, which attaches click listeners to bigPicView and
	 * showPicButton.
	 */
	private void initViews() {
		handler = new Handler(new NaviMessageCallback(this));

		gallery = (Gallery) findViewById(R.id.gallery);

		bigPicView = (ZoomImageView) findViewById(R.id.bigpic);

		// The adapter is attached to the gallery only in onClick.
		queryAdapter = new QueryCircuitAdapter(ActivityNaviMap.this);
		showPicButton = (Button) findViewById(R.id.showPic);

	}

	/**
	 * With null sections nothing happens, stops included. Otherwise stops is cleared first, and a
	 * RouteCoordTask thread gets the path's coordinates, an empty result list and the sections. No
	 * thread starts if the path or its coordinates are missing.
	 */
	final void buildRouteCoords(List sections) {

		if (sections != null) {
			AMapNavi navi = AMapNavi.getInstance(this);
			AMapNaviPath path = navi.getNaviPath();
			if (stops != null) {
				stops.clear();
			}

			if (path != null) {
				ArrayList result = new ArrayList();
				List coords = path.getCoordList();
				if (coords != null) {
					// 一个后台线程去处理
					new Thread(new RouteCoordTask(ActivityNaviMap.this, coords,
							result, sections)).start();
				}
			}
		}

	}

	// 加载大图
	final void loadBigPic(JSONArray pics) {
		new Thread(new ImageDecodeTask(ActivityNaviMap.this, pics)).start();
	}

	private void bindListeners() {
		bigPicView.setOnClickListener(ActivityNaviMap.this);
		showPicButton.setOnClickListener(ActivityNaviMap.this);

	}

	/**
	 * Only the first picture's "imgStr" is decoded. The bitmap is kept in the view's tag so the
	 * bigpic click can recycle it. An empty array throws a JSONException, which is printed and
	 * leaves the view unchanged.
	 */
	final void showBigPic(JSONArray pics) {

		try {

			JSONObject pic = pics.getJSONObject(0);
			Matrix m = new Matrix();
			// A translation by 0 and a scale of 1 draw the image at its decoded size.
			m.postTranslate(0, 0);
			float scalex = 1;
			float scaley = 1f;

			m.postScale(scalex, scaley);
			String imgStr = pic.getString("imgStr");

			Bitmap bm = null;
			bm = DeviceUtils.decodeBitmap(imgStr);
			bigPicView.setImageBitmap(bm);
			bigPicView.setTag(bm);
			bigPicView.setImageMatrix(m);
			bigPicView.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	final void requestPics() {
		// 如果是显示图片了 则去请求图片
		if ("隐藏图片".equals(showPicButton.getText().toString())) {
			HashMap params = new HashMap();
			params.put("sectionId", "");
			RequestHelper.sendRequest(ActivityNaviMap.this,
					StringTable.get("hq"), StringTable.get("nw"), params,
					ActivityNaviMap.this, handler, 0, false);
		}
	}

	final void refreshMarkers() {
		// 先将覆盖物删除
		if (markers != null) {
			// Old markers are removed from the map and the list one at a time from the head before
			// new ones are built.
			while (markers.size() > 0) {

				Marker marker = (Marker) markers.get(0);
				if (marker != null)
					marker.remove();
				markers.remove(0);
			}
		} else {

			markers = new ArrayList();
		}

		if (stops != null) {
			for (Iterator iter = stops.iterator(); iter.hasNext();) {
				RouteStop stop = (RouteStop) iter.next();
				CurrentRoadStatus roadStatus = new CurrentRoadStatus();
				LatLng stopLatlng = new LatLng(stop.getLatitude(), stop.getLongitude());
				roadStatus.setAddress(stop.getAddress());
				roadStatus.setDetail(stop.getDetail());
				roadStatus.setLatitude(String.valueOf(stop.getLatitude()));
				roadStatus.setLongitude(String.valueOf(stop.getLongitude()));
				// An anchor of 0.5/0.5 centres the icon on the stop's position.
				MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f)
						.position(stopLatlng).icon(markerIcon)
						.perspective(true);

				Marker marker = aMap.addMarker(options);
				// The attached CurrentRoadStatus is what onMarkerClick reads back. Its coordinates
				// are stored as strings.
				marker.setObject(roadStatus);
				markers.add(marker);

			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.showPic:

			// Toggles the gallery. picLoaded limits the picture request to the first time the
			// gallery is shown.
			if ("隐藏图片".equals(showPicButton.getText().toString())) {
				showPicButton.setText("显示图片");
				gallery.setVisibility(View.GONE);

			} else {
				showPicButton.setText("隐藏图片");
				gallery.setVisibility(View.VISIBLE);
				if (picLoaded == false) {
					requestPics();
					picLoaded = true;
				}

			}

			gallery.setAdapter(queryAdapter);
			break;
		case R.id.bigpic:
			// Recycles the bitmap stored by showBigPic and then hides the view.
			Bitmap bm = (Bitmap) bigPicView.getTag();
			if (bm != null) {
				bm.recycle();
			}
			// 位图已回收，隐藏大图
			bigPicView.setVisibility(View.GONE);

			break;
		}

	}

	@Override
	public void addContents() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.activity_navi_map, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addContentSingleItem((RelativeLayout) contentView, params);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initViews creates the handler and views that bindListeners needs.
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_navi));
		initViews();
		initNavi(savedInstanceState);
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		naviView.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		naviView.onDestroy();
		// Navigation goes on while the screen is paused, so the guidance is not lost; it stops
		// only here.
		AMapNavi.getInstance(this).stopNavi();
		NaviManager.getInstance(this).destroy();
		markerIcon.recycle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		naviView.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		naviView.onSaveInstanceState(outState);

	}

	@Override
	public void onRouteCalculated() {
		hideDialog();
		// Navigation starts here whenever NaviManager reports a calculated route.
		AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
	}

	@Override
	public void onRouteFailed() {
		// On failure the dialog closes, but navigation is not started.
		hideDialog();

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (markers != null) {
			// The marker object is the CurrentRoadStatus attached in refreshMarkers. Returning
			// false leaves the map's default marker handling in place.
			CurrentRoadStatus status = (CurrentRoadStatus) marker.getObject();
			showRoadStatus(status);
		}
		return false;
	}

	private void showRoadStatus(CurrentRoadStatus status) {
		RoadStatusDialog dialog = new RoadStatusDialog(ActivityNaviMap.this);
		dialog.setStatus(status);
		dialog.createDialog().show();
	}

	@Override
	public void onLockMap(boolean isLock) {

	}

	@Override
	public boolean onNaviBackClick() {
		return false;
	}

	@Override
	public void onNaviCancel() {
		// Finishing reaches onDestroy, which stops navigation.
		finish();

	}

	@Override
	public void onNaviMapMode(int mode) {
		System.out.println("---onNaviMapMode---");

	}

	@Override
	public void onNaviSetting() {
		System.out.println("---onNaviSetting()---");

	}

	@Override
	public void onNaviTurnClick() {
		System.out.println("---onNaviTurnClick()---");

	}

	@Override
	public void onNaviViewLoaded() {

	}

	@Override
	public void onNextRoadClick() {
		System.out.println("---onNextRoadClick---");

	}

	@Override
	public void onScanViewButtonClick() {
		System.out.println("---onScanViewButtonClick---");

	}

}
