package com.evvirio.traffic.activity;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.traffic.view.ScrollLayout;

class DataLoading {
	final FragmentDefaultMain fragment;

	DataLoading(FragmentDefaultMain fragment) {
		this.fragment = fragment;
		// made in onCreateView, which goes on to find the views on the same thread
		MyApplication.homeViewsMade = true;
	}

	// 翻到下一页时加载数据
	public void bindScrollViewGroup(ScrollLayout scrollLayout) {
		scrollLayout.setOnScreenChangeListenerDataLoad(new DataLoadingScreenChangeListener(this));
	}
}
