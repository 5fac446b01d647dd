package com.evvirio.mph.component;

import android.content.DialogInterface;

/**
 * "Sure" in the leave-admin dialog: closes the intersection list.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final ActivityAdmin activity;

	public ConfirmClickListener(ActivityAdmin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
