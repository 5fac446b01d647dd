package com.evvirio.mph.component;

import android.content.DialogInterface;

/**
 * "Cancel" in the leave-admin dialog: stays on the intersection list.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
	private final ActivityAdmin activity;

	public CancelClickListener(ActivityAdmin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
