/*
 * Answers yes to the data usage prompt by running the picture button's click, as a tap on it
 * would.
 */
package com.evvirio.mph.component;

import android.content.DialogInterface;

/**
 * 流量提示“是”：显示路况图片（与点击“显示图片”相同）
 */
class NaviDialogYesListener implements DialogInterface.OnClickListener {
	private final ActivityNaviMap activity;

	NaviDialogYesListener(ActivityNaviMap activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The click runs only when the label is not the hide text, the opposite check to the no
		// answer.
		if (!"隐藏图片".equals(activity.showPicButton.getText().toString())) {
			activity.onClick(activity.showPicButton);
		}
	}
}
