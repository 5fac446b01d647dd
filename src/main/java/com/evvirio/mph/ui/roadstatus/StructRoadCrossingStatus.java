package com.evvirio.mph.ui.roadstatus;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.datastruct.RoadAddress;

/**
 * A cell of the crossing grid: the crossing's address; it keeps the crossing (getData()), whose
 * picture and capture time are filled in once fetched.
 */
public class StructRoadCrossingStatus extends TextView {
	private final RoadAddress data;

	public StructRoadCrossingStatus(Context context, RoadAddress data) {
		super(context);
		this.data = data;
		setText(data.address);
		setGravity(Gravity.CENTER);
		setMinHeight(120);
		setPadding(8, 8, 8, 8);
		setTextColor(context.getResources().getColor(R.color.road_status_text));
		setBackgroundColor(context.getResources().getColor(R.color.road_status_row));
	}

	public RoadAddress getData() {
		return data;
	}
}
