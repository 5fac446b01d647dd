package com.evvirio.traffic.activity;

import com.evvirio.traffic.view.OnScreenDataLoadListener;

class FragmentDefaultMain$DataLoading$1 implements OnScreenDataLoadListener {
	FragmentDefaultMain$DataLoading$1(
			FragmentDefaultMain$DataLoading paramDataLoading) {
	}

	@Override
	public void onScreenChange(int paramInt) {

	}

}
