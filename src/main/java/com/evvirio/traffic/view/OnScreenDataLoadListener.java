/*
 * Callback that ScrollLayout invokes only when a fling moves forward to the next screen, passing
 * that screen's index.
 */
package com.evvirio.traffic.view;

public interface OnScreenDataLoadListener {

	   public abstract void onScreenChange(int mCurScreen);
	}
