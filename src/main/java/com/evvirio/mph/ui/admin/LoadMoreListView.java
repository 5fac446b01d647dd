package com.evvirio.mph.ui.admin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of intersections in the activity_admin layout.
 */
public class LoadMoreListView extends ListView {
	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
