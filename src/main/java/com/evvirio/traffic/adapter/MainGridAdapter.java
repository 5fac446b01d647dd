/*
 * Adapts a shared list of home tiles to one page of the grid by offsetting every position by the
 * page's first index.
 */
package com.evvirio.traffic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.traffic.bean.MainGridItem;

import java.util.List;

/**
 * One page of the home screen's grid: the tiles page*6 to page*6+5 of the list.
 */
public class MainGridAdapter extends BaseAdapter {
	/** Tiles on a page */
	public static final int PAGE_SIZE = 6;

	private final Context context;
	private final List<MainGridItem> items;
	private final int first;

	/**
	 * page counts from zero; the list reference is kept as given, so the adapters of all pages
	 * read the same list.
	 */
	public MainGridAdapter(Context context, List items, int page) {
		this.context = context;
		this.items = items;
		this.first = page * PAGE_SIZE;
	}

	@Override
	public int getCount() {
		// The last page may hold fewer than six tiles: with 14 tiles, page 2 starts at 12 and
		// shows min(6, 2) = 2.
		return Math.min(PAGE_SIZE, items.size() - first);
	}

	@Override
	public Object getItem(int position) {
		return items.get(first + position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the tile's index in the whole list, so ids stay distinct across pages.
		return first + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is refilled with icon and title, so both are set on every call.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.main_grid_item, null);
		MainGridItem item = items.get(first + position);
		((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(item.getIconRes());
		((TextView) view.findViewById(R.id.tv_title)).setText(context.getString(item.getTitleRes()));
		return view;
	}
}
