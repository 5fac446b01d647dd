/*
 * createMap must run before any other method, because it looks up the child views and creates the
 * map that setContent and onPoiSearched use. The map view also needs the host's lifecycle:
 * pauseMap, resumeMap, saveMapState and destroyMap pass those events on to it. setContent shows
 * the text at once and starts an asynchronous search; its answer arrives later in onPoiSearched.
 */
package com.evvirio.mph.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.trafficmanager3.R;

/**
 * 地图上显示一个地址：地址文字，搜索到的位置加标记并移到地图中心。子视图见activity_map_detail
 */
public class StructMap extends FrameLayout implements PoiSearch.OnPoiSearchListener {
	private MapView mapView;
	private AMap aMap;
	private TextView addressView;
	/**
	 * The text from the latest setContent call. It becomes the marker title when a search answer
	 * arrives.
	 */
	private String address;

	public StructMap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void createMap(Bundle savedState) {
		mapView = (MapView) findViewById(R.id.map_detail_map);
		addressView = (TextView) findViewById(R.id.map_detail_address);
		mapView.onCreate(savedState);
		aMap = mapView.getMap();
		// The zoom is set once here. Later moves only change the centre, so this zoom level is
		// kept.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
	}

	/**
	 * Shows the address and searches for it; the first place found is marked in onPoiSearched.
	 */
	public void setContent(String address) {
		this.address = address;
		addressView.setText(address);
		// Empty category and city strings leave the search to the address text alone.
		PoiSearch.Query query = new PoiSearch.Query(address, "", "");
		query.setPageNum(0);
		// Page 0 with size 1 asks for just the top match.
		query.setPageSize(1);
		PoiSearch poiSearch = new PoiSearch(getContext(), query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Only a zero rCode that comes with at least one POI changes the map. Any other answer
		// leaves it as it was.
		if (rCode == 0 && result != null && result.getPois() != null && result.getPois().size() > 0) {
			PoiItem poi = result.getPois().get(0);
			LatLng position = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
			// Each successful search adds another marker. Markers from earlier searches stay on
			// the map.
			aMap.addMarker(new MarkerOptions().position(position).title(address).snippet(poi.getSnippet()))
					.showInfoWindow();
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(position));
		}
	}

	/**
	 * Only searchPOIAsyn is started here, so there is no detail result to handle.
	 */
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
	}

	public void destroyMap() {
		mapView.onDestroy();
	}

	public void pauseMap() {
		mapView.onPause();
	}

	public void resumeMap() {
		mapView.onResume();
	}

	public void saveMapState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
	}
}
