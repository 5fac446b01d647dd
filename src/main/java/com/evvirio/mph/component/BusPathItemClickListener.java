/*
 * Handles a tap on one bus plan. The plan and its endpoints go into the screen's recorderData for
 * the step list, and the steps are shown and drawn on the map. The query, with its start and end
 * titles and points, becomes the first entry of the shared query records.
 */
package com.evvirio.mph.component;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.route.BusPath;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.ui.querycircuit.QueryRecorderData;

import java.util.Iterator;
import java.util.List;

/**
 * 公交方案列表：显示选中方案的分段并在地图上画出，这次查询记到查询记录的最前面
 */
class BusPathItemClickListener implements AdapterView.OnItemClickListener {
	private final ActivityQueryCircuit activity;

	BusPathItemClickListener(ActivityQueryCircuit activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BusPath path = (BusPath) parent.getItemAtPosition(position);
		String startTitle = activity.startPointButton.getText().toString();
		String endTitle = activity.endPointButton.getText().toString();
		activity.recorderData.setStartTitle(startTitle);
		activity.recorderData.setEndTitle(endTitle);
		activity.recorderData.setStartPoint(activity.startPoint);
		activity.recorderData.setEndPoint(activity.endPoint);
		activity.recorderData.setBusPath(path);
		activity.busPathStepAdapter.notifyDataSetChanged();
		activity.busPathTitle.setText(startTitle + " → " + endTitle);
		activity.busPathLayout.setVisibility(View.GONE);
		activity.busPathStepLayout.setVisibility(View.VISIBLE);
		activity.circuitLayout.setVisibility(View.VISIBLE);
		activity.busStepModeButton.setText("地图");
		// The plan list is pushed onto the screen's view history so that going back from the steps
		// returns to it.
		activity.viewHistory.add(activity.busPathLayout);
		activity.currentView = activity.busPathStepLayout;
		activity.drawBusPath(path);

		QueryRecorderData record = new QueryRecorderData();
		record.setStartTitle(startTitle);
		record.setEndTitle(endTitle);
		record.setStartPoint(activity.startPoint);
		record.setEndPoint(activity.endPoint);
		List records = AppGlobalState.getInstance(activity).getRecordList();
		// An older record with the same start and end titles is dropped, so each pair appears
		// once, newest first; the plan itself is not stored in the record.
		for (Iterator iter = records.iterator(); iter.hasNext();) {
			QueryRecorderData old = (QueryRecorderData) iter.next();
			if (old.getStartTitle().equals(startTitle) && old.getEndTitle().equals(endTitle)) {
				iter.remove();
			}
		}
		records.add(0, record);
		activity.recordAdapter.notifyDataSetChanged();
	}
}
