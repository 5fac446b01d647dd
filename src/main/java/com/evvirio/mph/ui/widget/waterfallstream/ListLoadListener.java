package com.evvirio.mph.ui.widget.waterfallstream;

/**
 * Told when the list has been scrolled to its end, to load more items.
 */
public interface ListLoadListener {
	/** Nothing to load by default */
	default void onLoadMore() {
	}
}
