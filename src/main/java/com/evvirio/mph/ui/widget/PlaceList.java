package com.evvirio.mph.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of places from a raw text resource, one place a line: area|name|address|phone.
 * With no area set it lists the areas, and picking one opens the detail screen with the extra
 * "area"; setArea lists the places of that area.
 */
public class PlaceList extends ListView implements AdapterView.OnItemClickListener {
	private final List<String[]> places = new ArrayList<String[]>();
	private final Class<?> detailScreen;
	private String area;

	public PlaceList(Context context, AttributeSet attrs, int placesId, Class<?> detailScreen) {
		super(context, attrs);
		this.detailScreen = detailScreen;
		for (String line : DeviceUtils.loadRawList(context, placesId))
			places.add(line.split("\\|"));
		setOnItemClickListener(this);
		setArea(null);
	}

	/** Lists the places of the area, or the areas when it is null */
	public void setArea(String area) {
		this.area = area;
		List<String> rows = new ArrayList<String>();
		for (String[] place : places) {
			if (area == null && !rows.contains(place[0]))
				rows.add(place[0]);
			else if (place[0].equals(area))
				rows.add(getContext().getString(R.string.place_row, place[1], place[2], place[3]));
		}
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (area == null)
			getContext().startActivity(new Intent(getContext(), detailScreen)
					.putExtra("area", (String) getItemAtPosition(position)));
	}
}
