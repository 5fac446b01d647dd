/*
 * Offers the car types as a pick list; the picked entry becomes the activity's selectData, and its
 * name fills the plate type field.
 */
package com.evvirio.mph.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.evvirio.mph.ui.selectdata.SelectData;

/**
 * Picks the plate type from the car_type list.
 */
public class UpdateCarPlateTypeClickListener implements View.OnClickListener {
	private final ActivityUpdateCarInformation activity;

	public UpdateCarPlateTypeClickListener(ActivityUpdateCarInformation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Names are built in carTypes order, one per entry, each from SelectData's getName.
		final String[] names = new String[activity.carTypes.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = new SelectData((String) activity.carTypes.get(i)).getName();
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row, and rows follow carTypes order, so row 2 rebuilds
				// SelectData from carTypes.get(2).
				activity.selectData = new SelectData((String) activity.carTypes.get(which));
				activity.licensePlateType.setText(activity.selectData.getName());
			}
		}).show();
	}
}
