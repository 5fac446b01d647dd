package com.evvirio.mph.component;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evvirio.mph.ui.admin.IntersectionStatus;
import com.evvirio.mph.ui.selectdata.SelectData;

/**
 * A row of the admin screens: on the list it opens the state picker for that intersection (the
 * row's position is the request code); on the picker it sets the chosen state and returns it.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
	private ActivityAdmin admin;
	private ActivityAdminIntersectionStatus picker;

	public ItemClickListener(ActivityAdmin activity) {
		admin = activity;
	}

	public ItemClickListener(ActivityAdminIntersectionStatus activity) {
		picker = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (admin != null) {
			Intent intent = new Intent(admin, ActivityAdminIntersectionStatus.class);
			intent.putExtra("IntersectionStatus", (IntersectionStatus) admin.intersectionStatuses.get(position));
			admin.startActivityForResult(intent, position);
			return;
		}
		// An option's code is the minutes the state lasts; 0 turns the intersection off.
		SelectData choice = new SelectData((String) picker.statusItems.get(position));
		picker.intersectionStatus.setActive(!"0".equals(choice.getCode()));
		picker.setResult(Activity.RESULT_OK, new Intent().putExtra("IntersectionStatus", picker.intersectionStatus));
		picker.finish();
	}
}
