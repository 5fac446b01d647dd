package com.evvirio.mph.component;

import android.view.ViewTreeObserver;

/**
 * Once the big picture view has been laid out, shows the crossing's picture in it at its width,
 * then stops listening.
 */
public class BigPictureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ActivityRoadStatusAreaIntersection activity;
	private final ViewTreeObserver observer;

	public BigPictureLayoutListener(ActivityRoadStatusAreaIntersection activity, ViewTreeObserver observer) {
		this.activity = activity;
		this.observer = observer;
	}

	@Override
	public void onGlobalLayout() {
		if (observer.isAlive()) {
			observer.removeOnGlobalLayoutListener(this);
		} else {
			activity.bigPicView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		if (activity.picture != null) {
			activity.bigPicView.showBitmap(activity.picture, activity.bigPicView.getWidth());
		}
	}
}
