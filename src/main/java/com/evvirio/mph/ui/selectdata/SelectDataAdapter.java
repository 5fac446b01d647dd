/*
 * List adapter over raw "code name" lines; it keeps the lines as the items and only changes the
 * displayed text.
 */
package com.evvirio.mph.ui.selectdata;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A pick list of raw-list lines ("code name"), showing each line's name.
 */
public class SelectDataAdapter extends ArrayAdapter<String> {
	public SelectDataAdapter(Context context, List<String> lines) {
		super(context, android.R.layout.simple_list_item_1, lines);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// Each line is parsed again every time the row is shown. For example, "01 North" displays
		// "North", and a line without a space displays the whole line.
		view.setText(new SelectData(getItem(position)).getName());
		return view;
	}
}
