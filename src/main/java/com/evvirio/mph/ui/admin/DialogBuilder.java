package com.evvirio.mph.ui.admin;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The admin screens' question dialog: a title with a sure and a cancel button.
 */
public class DialogBuilder extends AlertDialog.Builder {
	public DialogBuilder(Context context) {
		super(context);
	}
}
