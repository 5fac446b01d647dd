/*
 * Forwards the array given to the parseImages hook, unchanged, to the detail screen's parseItems;
 * this subclass only maps the hook to that method.
 */
package com.evvirio.mph.component;

import org.json.JSONArray;

/**
 * The road pictures' answer (what 1) for ActivityRoadStatusCityRoadDetail.
 */
public class RoadDetailResponseHandler extends ImagesResponseHandler {
	private final ActivityRoadStatusCityRoadDetail activity;

	public RoadDetailResponseHandler(ActivityRoadStatusCityRoadDetail activity) {
		this.activity = activity;
	}

	@Override
	void parseImages(JSONArray data) {
		activity.parseItems(data);
	}
}
