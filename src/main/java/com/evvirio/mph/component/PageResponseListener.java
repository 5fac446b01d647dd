/*
 * Forwards the array given to the parseImages hook, unchanged, to the highway page's own
 * parseImages, which does all the work with the photos.
 */
package com.evvirio.mph.component;

import org.json.JSONArray;

/**
 * The highway photos' answer (what 1) for ActivityRoadStatusHighRoadTemp.
 */
public class PageResponseListener extends ImagesResponseHandler {
	private final ActivityRoadStatusHighRoadTemp activity;

	public PageResponseListener(ActivityRoadStatusHighRoadTemp activity) {
		this.activity = activity;
	}

	@Override
	void parseImages(JSONArray data) {
		activity.parseImages(data);
	}
}
