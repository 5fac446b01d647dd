package com.evvirio.mph.component;

/**
 * A tapped pushed news item is shown whole, as in the news list.
 */
public class RoadNewsItemClickListener extends NewsItemClickListener {

	public RoadNewsItemClickListener(ActivityRoadNews activity) {
		super(activity);
	}
}
