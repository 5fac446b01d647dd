package com.evvirio.mph.ui.admin;

/**
 * Told when the intersection list wants its next page.
 */
public interface IntersectionListener {
	void onLoadMore();
}
