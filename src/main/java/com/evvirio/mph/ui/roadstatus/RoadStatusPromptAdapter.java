/*
 * Shows notices with NewsAdapter's picture handling, but the row's two text views show each item's
 * title and time instead of its content and creation time.
 */
package com.evvirio.mph.ui.roadstatus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.datastruct.NewsItem;

import java.util.List;

/**
 * Construction notices: the title and date of each.
 */
public class RoadStatusPromptAdapter extends NewsAdapter {

	public RoadStatusPromptAdapter(Context context) {
		super(context);
	}

	public void setItems(List<NewsItem> items) {
		setData(items);
	}

	@Override
	protected void bindView(int position, View row) {
		// The parent binds the picture and fills the text views with content and createTime. That
		// text is overwritten just below, so this call must stay first.
		super.bindView(position, row);
		NewsItem item = (NewsItem) data.get(position);
		((TextView) row.findViewById(R.id.news_text)).setText(item.title);
		((TextView) row.findViewById(R.id.news_time)).setText(item.time);
	}
}
