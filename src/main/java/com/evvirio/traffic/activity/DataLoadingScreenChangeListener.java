/*
 * Receives page changes of the home grid's scroll layout and does nothing with them.
 */
package com.evvirio.traffic.activity;

import com.evvirio.traffic.view.OnScreenDataLoadListener;

class DataLoadingScreenChangeListener implements OnScreenDataLoadListener {
	DataLoadingScreenChangeListener(
			DataLoading dataLoading) {
	}

	@Override
	public void onScreenChange(int screen) {

	}

}
