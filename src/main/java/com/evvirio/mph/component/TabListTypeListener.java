package com.evvirio.mph.component;

/**
 * Shows the highway page as a list when its button is checked.
 */
class TabListTypeListener extends TabTypeListener {

	TabListTypeListener(ActivityRoadStatusHighRoadTab activity) {
		super(activity, "list");
	}
}
