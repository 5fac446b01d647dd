/*
 * Callback that ScrollLayout invokes with the target screen index when a fling starts moving to a
 * neighbouring screen.
 */
package com.evvirio.traffic.view;

public interface OnScreenChangeListener {

	public abstract void onScreenChanged(int mCurScreen);

}
