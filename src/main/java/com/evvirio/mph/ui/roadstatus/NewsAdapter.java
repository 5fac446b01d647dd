package com.evvirio.mph.ui.roadstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.datastruct.NewsItem;
import com.evvirio.mph.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Road news: each with its picture (Base64, none when empty), content and time.
 */
public class NewsAdapter extends BaseAdapter {
	protected final Context context;
	protected List<NewsItem> items = new ArrayList<NewsItem>();

	public NewsAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<NewsItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
		}
		NewsItem item = items.get(position);
		ImageView picture = (ImageView) convertView.findViewById(R.id.news_picture);
		Bitmap bitmap = item.picture == null || item.picture.length() == 0 ? null : DeviceUtils.decodeBitmap(item.picture);
		picture.setImageBitmap(bitmap);
		picture.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
		((TextView) convertView.findViewById(R.id.news_text)).setText(item.content);
		((TextView) convertView.findViewById(R.id.news_time)).setText(item.createTime);
		return convertView;
	}
}
