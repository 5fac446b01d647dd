/*
 * Closes the publication delay notice by dismissing the dialog and does nothing else.
 */
package com.evvirio.mph.component;

import android.content.DialogInterface;

/**
 * Closes the notice on publication delays.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
	public DialogClickListener(ActivityIllegalTrafficQueryOld activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
