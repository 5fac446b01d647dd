/*
 * Forwards the array given to the parseImages hook, unchanged, to the temporary road screen's own
 * parseImages.
 */
package com.evvirio.mph.component;

import org.json.JSONArray;

/**
 * The road pictures' answer (what 1) for ActivityRoadStatusCityRoadTemp.
 */
public class RoadTempResponseHandler extends ImagesResponseHandler {
	private final ActivityRoadStatusCityRoadTemp activity;

	public RoadTempResponseHandler(ActivityRoadStatusCityRoadTemp activity) {
		this.activity = activity;
	}

	@Override
	void parseImages(JSONArray data) {
		activity.parseImages(data);
	}
}
