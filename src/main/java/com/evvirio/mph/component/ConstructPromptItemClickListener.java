/*
 * Opens the detail screen for a tapped construction notice and passes the notice's url as the
 * "url" extra.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvirio.mph.ui.datastruct.NewsItem;

/**
 * A tapped construction notice opens its page.
 */
public class ConstructPromptItemClickListener implements AdapterView.OnItemClickListener {
	private final ActivityRoadStatusConstructPromptOld activity;

	public ConstructPromptItemClickListener(ActivityRoadStatusConstructPromptOld activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read through the list itself, so the list's own adapter matches position to
		// item; each row is taken to be a NewsItem.
		NewsItem item = (NewsItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, ActivityRoadStatusConstructPromptDetail.class);
		intent.putExtra("url", item.url);
		activity.startActivity(intent);
	}
}
