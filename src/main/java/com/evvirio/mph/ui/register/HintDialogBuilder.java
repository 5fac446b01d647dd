package com.evvirio.mph.ui.register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

/**
 * Builds the dialog that shows a hint picture, e.g. where a number is printed on a document.
 */
public class HintDialogBuilder {
	private final Context context;
	private int hintImage;

	public HintDialogBuilder(Context context) {
		this.context = context;
	}

	public void setHintImage(int drawableId) {
		hintImage = drawableId;
	}

	public Dialog createDialog() {
		ImageView image = new ImageView(context);
		image.setAdjustViewBounds(true);
		image.setImageResource(hintImage);
		return new AlertDialog.Builder(context).setView(image).setPositiveButton("知道了", null).create();
	}
}
