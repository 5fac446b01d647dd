/*
 * Forwards ScrollLayout's screen-change notice to PageControlView.updateCurrentPage, so the
 * control follows the new screen index.
 */
package com.evvirio.traffic.view;

class PageControlScreenListener implements OnScreenChangeListener {

	final PageControlView pageControlView;

	PageControlScreenListener(PageControlView pageControlView) {
		this.pageControlView = pageControlView;
	}

	@Override
	public void onScreenChanged(int mCurScreen) {
		this.pageControlView.updateCurrentPage(mCurScreen);

	}

}
