package com.evvirio.mph.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a List (no rows while it is null): each row is made once from the given
 * layout and filled by bindView.
 */
public abstract class ListDataAdapter extends BaseAdapter {
	/** The screen the list is in */
	public final Context context;
	private final int layout;
	protected List data;

	protected ListDataAdapter(Context context, int layout) {
		this.context = context;
		this.layout = layout;
	}

	public void setData(List data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		bindView(position, convertView);
		return convertView;
	}

	/** Shows the item at position in its row */
	protected abstract void bindView(int position, View row);
}
