package com.evvirio.mph.ui.widget.waterfallstream;

/**
 * Told when the user pulls the list down to refresh it, and when the refresh is done.
 */
public interface PullRefreshListener {
	void onRefresh();

	/** After the list called onRefreshComplete(); nothing to do by default */
	default void onRefreshDone() {
	}
}
