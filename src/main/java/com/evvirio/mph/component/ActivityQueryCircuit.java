/*
 * Runs a bus-route planner screen on an AMap map. Start and end point buttons gate a route query,
 * a keyword search lists places, and planned bus paths are listed and drawn as overlays. The
 * screens are LinearLayouts swapped by visibility, and viewHistory serves as a back stack that
 * goBack pops. Keyword search and route planning run asynchronously: each opens a dialog that its
 * callback, onPoiSearched or onBusRouteSearched, closes before it fills an adapter. The map view
 * follows the activity lifecycle, and the map's location layer starts and stops location updates
 * through activate and deactivate.
 */
package com.evvirio.mph.component;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.BusRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.mph.ui.querycircuit.AddressAdapter;
import com.evvirio.mph.ui.querycircuit.BusPathAdapter;
import com.evvirio.mph.ui.querycircuit.BusPathStepAdapter;
import com.evvirio.mph.ui.querycircuit.QueryAddressData;
import com.evvirio.mph.ui.querycircuit.QueryRecorderData;
import com.evvirio.mph.ui.querycircuit.RecordAdapter;

import common.config.text.StringTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityQueryCircuit extends ActivityBasic2 implements AMap.OnMarkerClickListener,
		LocationSource,OnPoiSearchListener, OnRouteSearchListener {

	/**
	 * Camera target applied in initMap before any location fix arrives.
	 */
	private static final LatLng DEFAULT_CENTER = new LatLng(39.13, 117.20);// 天津
	LinearLayout addressLayout;
	LinearLayout busPathLayout;
	LinearLayout queryLayout;
	LinearLayout circuitLayout;
	LinearLayout busPathStepLayout;
	RecordAdapter recordAdapter;
	AddressAdapter addressAdapter;
	BusPathAdapter busPathAdapter;
	BusPathStepAdapter busPathStepAdapter;
	/**
	 * Back stack of previously visible layouts. showAddressList and onBusRouteSearched push
	 * queryLayout, and goBack pops the last entry or finishes the activity when the stack is
	 * empty.
	 */
	List viewHistory;
	/**
	 * The layout currently shown; goBack hides it before restoring the top of viewHistory. It
	 * starts as queryLayout.
	 */
	View currentView;
	/**
	 * Created empty in findViews and handed to busPathStepAdapter.
	 */
	QueryRecorderData recorderData;
	private AMap aMap;
	private MapView mapView;// 地图
	private RouteSearch routeSearch;
	/**
	 * Set only by a successful onBusRouteSearched with at least one path. drawBusPath reads its
	 * start and target positions, so it must be set before any path is drawn.
	 */
	private BusRouteResult busRouteResult;// 公交模式查询结果
	/**
	 * At most one overlay is kept: drawBusPath removes the previous one, and goBack removes it on
	 * return to queryLayout.
	 */
	private BusRouteOverlay busRouteOverlay;// 公交模式图层类
	/**
	 * Listener handed over by the map in activate and cleared in deactivate.
	 */
	OnLocationChangedListener locationChangedListener;
	Button startPointButton;
	Button endPointButton;
	/**
	 * The point button whose address is being edited. showAddressList copies its text into
	 * addressEdit, so it must be non-null there.
	 */
	Button selectedPointButton;
	private Button queryButton;
	private Button searchButton;
	Button clearAddressButton;
	Button busStepModeButton;
	private EditText addressEdit;
	TextView busPathTitle;
	private ListView addressListView;
	private ListView busPathListView;
	private ListView recordListView;
	private ListView busPathStepListView;
	TextView circuitText;
	TextView siteInfoText;
	RelativeLayout circuitPanel;
	RelativeLayout siteInfoPanel;
	private WebView siteInfoWebView;
	
	/**
	 * Created lazily by startLocation and set back to null by stopLocation, so null means location
	 * updates are not running.
	 */
	public AMapLocationClient locationClient = null;
	public AMapLocationClientOption locationClientOption = null;
	/**
	 * Coordinates handed to the bus route query; they stay null until assigned.
	 */
	LatLonPoint startPoint = null;
	LatLonPoint endPoint = null;
	private AMapLocationListener locationListener = new LocationListener(this);
	/**
	 * Loaded in initMap and recycled in onDestroy.
	 */
	private BitmapDescriptor markerIcon;

	@Override
	public void addContents() {
		// Inflates the query-circuit layout with no parent and adds it as the single content item,
		// filling the parent in both directions.
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		LayoutInflater inflater = LayoutInflater.from(this);

		addContentSingleItem(
				(LinearLayout) inflater.inflate(
						R.layout.activity_query_circuit, null), rp);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// findViews assigns the views that bindListeners and initWebView dereference, so it must
		// run before both.
		super.onCreate(bundle);
		mActionBar.setTitle(getResources().getString(
				R.string.lab_activity_query_circuit));
		findViews();
		initMap(bundle);
		bindListeners();
		initWebView();
	}
	
	private void initMap(Bundle bundle){
		mapView = (MapView)findViewById(R.id.map);
		// MapView needs its own onCreate with the saved state before getMap. The overrides below
		// forward onResume, onPause, onSaveInstanceState and onDestroy the same way.
		mapView.onCreate(bundle);
		aMap = mapView.getMap();

		aMap.moveCamera(CameraUpdateFactory.changeLatLng(DEFAULT_CENTER));// 地图默认中心点位置
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));// 地图默认缩放级别

		aMap.setOnMarkerClickListener(this);// 绑定marker点击事件(有可能没用)

		// 绑定定位资源类
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		// Registering this as the location source and enabling the location layer makes the map
		// call activate and deactivate.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位模式(有可能没用)

		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		// Route search results come back to onBusRouteSearched on this activity.
		routeSearch = new RouteSearch(this);// 构造RouteSearch类，并设置监听
		routeSearch.setRouteSearchListener(this);
	}

	final void drawBusPath(BusPath busPath) {
		// Replaces the previous overlay with one for the given path, using the start and target
		// positions of the stored busRouteResult, then zooms so the route fits. A null path leaves
		// the map unchanged.
		if (busPath != null) {
			if (busRouteOverlay != null) {
				busRouteOverlay.removeFromMap();
			}
			busRouteOverlay = new BusRouteOverlay(this, aMap, busPath,
					busRouteResult.getStartPos(), busRouteResult.getTargetPos());
			busRouteOverlay.removeFromMap();
			busRouteOverlay.addToMap();
			busRouteOverlay.zoomToSpan();
		}
	}

	private void findViews() {
		startPointButton = (Button) findViewById(R.id.start_point);
		endPointButton = (Button) findViewById(R.id.end_point);
		queryButton = (Button) findViewById(R.id.query);
		searchButton = (Button) findViewById(R.id.search);
		clearAddressButton = (Button) findViewById(R.id.clear_address);
		busStepModeButton = (Button) findViewById(R.id.bus_step_mode);
		addressEdit = (EditText) findViewById(R.id.address);
		busPathTitle = (TextView) findViewById(R.id.bus_path_title);
		recordListView = (ListView) findViewById(R.id.record_listview);
		addressListView = (ListView) findViewById(R.id.address_listview);
		busPathListView = (ListView) findViewById(R.id.bus_path_listview);
		busPathStepListView = (ListView) findViewById(R.id.bus_path_step_listview);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		busPathLayout = (LinearLayout) findViewById(R.id.bus_path_layout);
		queryLayout = (LinearLayout) findViewById(R.id.query_layout);
		circuitLayout = (LinearLayout) findViewById(R.id.circuit_layout);
		busPathStepLayout = (LinearLayout) findViewById(R.id.bus_path_step_layout);
		recordAdapter = new RecordAdapter(this);
		addressAdapter = new AddressAdapter(this);
		busPathAdapter = new BusPathAdapter(this);
		busPathStepAdapter = new BusPathStepAdapter(this);
		// The record list is read from the shared AppGlobalState instance.
		List recordData = AppGlobalState.getInstance(this).getRecordList();
		recorderData = new QueryRecorderData();
		busPathStepAdapter.setRecorderData(recorderData);
		recordAdapter.setData(recordData);
		recordListView.setAdapter(recordAdapter);
		addressListView.setAdapter(addressAdapter);
		busPathListView.setAdapter(busPathAdapter);
		busPathStepListView.setAdapter(busPathStepAdapter);
		// History starts empty with queryLayout visible, so a first back press finishes the
		// activity.
		viewHistory = new ArrayList();
		currentView = queryLayout;
		circuitText = (TextView)findViewById(R.id.tv_circuit);
		siteInfoText = (TextView)findViewById(R.id.tv_site_info);
		circuitPanel = (RelativeLayout)findViewById(R.id.rl_circuit);
		siteInfoPanel = (RelativeLayout)findViewById(R.id.rl_site_info);
		siteInfoWebView = (WebView)findViewById(R.id.web_site_info);
	}

	private void bindListeners() {
		// Every listener is constructed with this activity, so click handlers act on the fields
		// and methods here.
		queryButton.setOnClickListener(new QueryButtonClickListener(this));
		busStepModeButton.setOnClickListener(new BusStepModeClickListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		clearAddressButton.setOnClickListener(new ClearAddressClickListener(this));
		startPointButton.setOnClickListener(new StartPointClickListener(this));
		endPointButton.setOnClickListener(new EndPointClickListener(this));
		addressEdit.addTextChangedListener(new AddressTextWatcher(this));
		addressListView.setOnItemClickListener(new AddressItemClickListener(this));
		busPathListView.setOnItemClickListener(new BusPathItemClickListener(this));
		recordListView.setOnItemClickListener(new RecordItemClickListener(this));
		circuitText.setOnClickListener(new CircuitTextClickListener(this));
		siteInfoText.setOnClickListener(new SiteInfoTextClickListener(this));
	}

	private void startLocation() {
		// Repeated activate calls are harmless: a client is built and started only when none
		// exists. With one-shot location off and a 2000 ms interval, fixes keep arriving every two
		// seconds until stopLocation.
		if (null == locationClient) {
			locationClient = new AMapLocationClient(this.getApplicationContext());
			locationClient.setLocationListener(locationListener);
			locationClientOption = new AMapLocationClientOption();
			// 设置定位模式为高精度模式
			locationClientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			// 设置是否返回地址信息
			locationClientOption.setNeedAddress(true);
			// 设置是否只定位一次
			locationClientOption.setOnceLocation(false);
			// 设置是否强制刷新WIFI
			locationClientOption.setWifiActiveScan(true);
			// 设置是否允许模拟位置
			locationClientOption.setMockEnable(false);
			// 设置定位间隔,单位毫秒
			locationClientOption.setInterval(2000);
			// 给定位客户端对象设置定位参数
			locationClient.setLocationOption(locationClientOption);
			// 启动定位
			locationClient.startLocation();
		}
	}

	private void stopLocation() {
		// 停止定位
		if (null != locationClient) {
			locationClient.stopLocation();
			// onDestroy releases the client, and the field is nulled so the next startLocation
			// builds a fresh one.
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	final void queryBusRoute() {
		// Whitespace is stripped before the checks, so a label of " A B " becomes "AB" and a label
		// of only spaces counts as empty, which shows the button's hint as a toast.
		String startAddress = startPointButton.getText().toString()
				.replaceAll("\\s*", "");// 去除所有空格
		if (startAddress.equals("")) {
			Toast.makeText(this, startPointButton.getHint(),
					Toast.LENGTH_SHORT).show();
		} else {
			String endAddress = endPointButton.getText().toString()
					.replaceAll("\\s*", "");
			if (endAddress.equals("")) {
				Toast.makeText(this, endPointButton.getHint(),
						Toast.LENGTH_SHORT).show();
			} else {
				// Identical text at both ends is rejected before any network call.
				if (startAddress.equals(endAddress)) {
					Toast.makeText(this, 
					 		R.string.toast_query_circuit_the_same_start_and_end, 
					 		Toast.LENGTH_SHORT).show();
				} else {
					// The dialog opened here is closed by hideDialog at the top of
					// onBusRouteSearched, whatever the result code.
					showDialog();
				    // The query uses the startPoint and endPoint fields; the button texts only
				    // decide whether it is sent.
				    BusRouteQuery query = new BusRouteQuery(new FromAndTo(startPoint, endPoint),
							RouteSearch.BusDefault, "022", 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
				    routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
				}
			}
		}
	}

	final void goBack() {
		// Takes the last history entry as the new current view and removes it from the stack.
		// Returning to queryLayout also clears the drawn route from the map.
		if (viewHistory.size() > 0) {
			currentView.setVisibility(View.GONE);
			currentView = (View) viewHistory.get(viewHistory.size() - 1);
			viewHistory.remove(currentView);
			currentView.setVisibility(View.VISIBLE);
			if (busRouteOverlay != null && currentView == queryLayout) {
				busRouteOverlay.removeFromMap();
			}
		} else {
			// Empty history means the base screen is showing, so back leaves the activity.
			finish();
		}
	}

	final void showAddressList() {
		// Pushes queryLayout so back returns to it, then shows the address screen prefilled with
		// the selected button's text and listing the saved addresses from AppGlobalState.
		queryLayout.setVisibility(View.GONE);
		addressLayout.setVisibility(View.VISIBLE);
		viewHistory.add(queryLayout);
		currentView = addressLayout;
		addressEdit.setText(selectedPointButton.getText());// 设置地址
		List addressData = AppGlobalState.getInstance(this).getAddressList();
		// The clear button appears only when there is at least one saved address; a null or empty
		// list hides it.
		if (addressData != null && addressData.size() > 0) {
			clearAddressButton.setVisibility(View.VISIBLE);
		} else {
			clearAddressButton.setVisibility(View.GONE);
		}
		addressAdapter.setData(addressData);
		addressAdapter.notifyDataSetChanged();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
        // The page URL is the StringTable entry, then the current user id, then "&machineId=" and
        // the device id. With no logged-in user the id part is empty, so "&machineId=" follows the
        // table string directly.
        WebSettings webSettings = siteInfoWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		//使用wide viewport meta标签
		webSettings.setUseWideViewPort(false);
		//使用OverviewModel来调整页面初始缩放比例
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);
		siteInfoWebView.setWebChromeClient(new WebChromeClient());
		// A plain WebViewClient keeps link navigation inside this WebView instead of opening an
		// external browser.
		siteInfoWebView.setWebViewClient(new WebViewClient());
		String userParam = "";
		if (MyApplication.currentUser!=null) {
			userParam = MyApplication.currentUser.getUserId();
		}
		String url = StringTable.get("ki") + userParam +"&machineId=" + DeviceUtils.getMachineId(getApplicationContext());
		siteInfoWebView.loadUrl(url);
	}

	public void searchPoi() {
		String addressKey = addressEdit.getText().toString().trim();
		// A blank or all-space key does nothing: no dialog and no search.
		if (!addressKey.equals("")) {
			showDialog();
			PoiSearch.Query query = new PoiSearch.Query(addressKey, "", "022");// 第一个参数表示查询关键字，第二个参数表示查询类型，第三个参数表示城市区号或者城市名
			query.setPageNum(0);// 设置查询第几页
			// Only the first page of up to 20 results is requested, and it arrives in
			// onPoiSearched.
			query.setPageSize(20);// 设置一页检索的数据条数
			PoiSearch poiSearch = new PoiSearch(this, query);// 构造POI搜索 PoiSearch对象。
			poiSearch.setOnPoiSearchListener(this);// 设置监听。
			poiSearch.searchPOIAsyn(); // 搜索poi
		}
	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		// Called by the map when its location layer turns on.
		locationChangedListener = onLocationChangedListener;
		startLocation();
	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
		stopLocation();
	}
	
	@Override
	public void onBackPressed() {
		// Back steps through the in-screen history before it leaves the activity.
		goBack();
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Closes the dialog opened by searchPoi before any result branch runs.
		hideDialog();
		if (rCode == 0) {// 返回成功
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getPois() != null
						&& result.getPois().size() > 0) {// 取得搜索到的poiitems有数据
					List poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					List list = new ArrayList();
					// Each PoiItem is copied into a QueryAddressData with its coordinates, title
					// and snippet, and the copy is added to the list handed to the address
					// adapter.
					for (Iterator iter = poiItems.iterator(); iter
							.hasNext();) {
						PoiItem poiItem = (PoiItem) iter.next();
						QueryAddressData addressData = new QueryAddressData();
						addressData.setLongitude(poiItem.getLatLonPoint().getLongitude());
						addressData.setLatitude(poiItem.getLatLonPoint().getLatitude());
						addressData.setTitle(poiItem.getTitle());
						addressData.setSnippet(poiItem.getSnippet());
						list.add(addressData);
						addressAdapter.setData(list);
						addressAdapter.notifyDataSetChanged();
					}
					// After a successful search the clear button is hidden while search results
					// are listed.
					clearAddressButton.setVisibility(View.GONE);
				} else {
					Toast.makeText(this, R.string.toast_query_circuit_no_result,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, R.string.toast_query_circuit_no_result,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Code 27 maps to the network-error text and 32 to the key-error text. Any other code
			// is appended to the generic error text, so code 30 shows that text followed by 30.
			if (rCode == 27) {
				Toast.makeText(this, R.string.toast_query_circuit_error_network,
						Toast.LENGTH_SHORT).show();
			} else if (rCode == 32) {
				Toast.makeText(this, R.string.toast_query_circuit_error_key,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.toast_query_circuit_error_other) + rCode,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
		hideDialog();
		// Only a success code with a non-empty path list stores the result, fills the path list
		// and pushes queryLayout, so back returns from the paths to the query screen. A null or
		// empty result only shows the no-result toast.
		if (rCode == 0) {
			if (busRouteResult != null && busRouteResult.getPaths() != null) {
				if (busRouteResult.getPaths().size() > 0) {
					this.busRouteResult = busRouteResult;
					busPathAdapter.setData(busRouteResult.getPaths());
					busPathAdapter.notifyDataSetChanged();
					queryLayout.setVisibility(View.GONE);
					busPathLayout.setVisibility(View.VISIBLE);
					viewHistory.add(queryLayout);
					currentView = busPathLayout;
				} else {
					Toast.makeText(this, R.string.toast_query_circuit_no_result,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, R.string.toast_query_circuit_no_result,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Same error-code mapping as in onPoiSearched.
			if (rCode == 27) {
				Toast.makeText(this, R.string.toast_query_circuit_error_network,
						Toast.LENGTH_SHORT).show();
			} else if (rCode == 32) {
				Toast.makeText(this, R.string.toast_query_circuit_error_key,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.toast_query_circuit_error_other) + rCode,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult driveRouteResult,
			int rCode) {

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Toggles the info window. Returning false also lets the map apply its default
		// marker-click handling.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Releases markerIcon's bitmap after the map view is destroyed.
		markerIcon.recycle();
	}
}
