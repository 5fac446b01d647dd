/*
 * Fills a news_item row from a NewsItem: the Base64 picture is decoded into the image view, and
 * the content and creation time go into the two text views.
 */
package com.evvirio.mph.ui.roadstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.ListDataAdapter;
import com.evvirio.mph.ui.datastruct.NewsItem;
import com.evvirio.mph.util.DeviceUtils;

/**
 * Road news: each with its picture (Base64, none when empty), content and time.
 */
public class NewsAdapter extends ListDataAdapter {

	public NewsAdapter(Context context) {
		super(context, R.layout.news_item);
	}

	@Override
	protected void bindView(int position, View row) {
		NewsItem item = (NewsItem) data.get(position);
		ImageView picture = (ImageView) row.findViewById(R.id.news_picture);
		// A null or empty picture skips decoding and counts as no bitmap.
		Bitmap bitmap = item.picture == null || item.picture.length() == 0 ? null : DeviceUtils.decodeBitmap(item.picture);
		picture.setImageBitmap(bitmap);
		// With no bitmap the image view is hidden (GONE), so the row collapses instead of leaving
		// an empty gap.
		picture.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
		((TextView) row.findViewById(R.id.news_text)).setText(item.content);
		((TextView) row.findViewById(R.id.news_time)).setText(item.createTime);
	}
}
