package com.evvirio.mph.component;

/**
 * Shows the highway page as pictures when its button is checked.
 */
class TabImageTypeListener extends TabTypeListener {

	TabImageTypeListener(ActivityRoadStatusHighRoadTab activity) {
		super(activity, "image");
	}
}
