/*
 * Reruns a saved route query when a history row is tapped.
 */
package com.evvirio.mph.component;

import android.view.View;
import android.widget.AdapterView;

import com.evvirio.mph.ui.querycircuit.QueryRecorderData;

/**
 * 查询记录：用记录的起点和终点再查询一次
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
	private final ActivityQueryCircuit activity;

	RecordItemClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast expects every adapter item to be a QueryRecorderData; any other item type
		// throws ClassCastException.
		QueryRecorderData record = (QueryRecorderData) parent.getItemAtPosition(position);
		// Points and button titles are restored before querying, so the screen shows the record's
		// ends when queryBusRoute runs.
		activity.startPoint = record.getStartPoint();
		activity.endPoint = record.getEndPoint();
		activity.startPointButton.setText(record.getStartTitle());
		activity.endPointButton.setText(record.getEndTitle());
		activity.queryBusRoute();
	}
}
