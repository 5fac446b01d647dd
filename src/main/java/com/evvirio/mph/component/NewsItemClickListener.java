package com.evvirio.mph.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.evvirio.mph.ui.datastruct.NewsItem;

/**
 * A tapped news item is shown whole in a dialog, with its time as the title.
 */
public class NewsItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;

	public NewsItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsItem item = (NewsItem) parent.getItemAtPosition(position);
		new AlertDialog.Builder(activity).setTitle(item.createTime).setMessage(item.content)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
