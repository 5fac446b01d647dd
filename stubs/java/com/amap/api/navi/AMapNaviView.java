// Stand-in for AMap's navigation SDK: the navigation view, a FrameLayout holding a MapView that
// draws nothing; it forwards the lifecycle calls and keeps its listener.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

public class AMapNaviView extends FrameLayout {
	private final MapView mapView;
	private AMapNaviViewListener listener;

	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mapView = new MapView(context);
		addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public AMap getMap() {
		return mapView.getMap();
	}

	public void setAMapNaviViewListener(AMapNaviViewListener listener) {
		this.listener = listener;
	}

	public void onCreate(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
	}

	public void onResume() {
		mapView.onResume();
	}

	public void onPause() {
		mapView.onPause();
	}

	public void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
	}

	public void onDestroy() {
		mapView.onDestroy();
	}
}
