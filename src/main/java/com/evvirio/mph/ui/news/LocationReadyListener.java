package com.evvirio.mph.ui.news;

/**
 * Told when a report section wants its address located (again).
 */
public interface LocationReadyListener {
	void onLocateRequested();
}
