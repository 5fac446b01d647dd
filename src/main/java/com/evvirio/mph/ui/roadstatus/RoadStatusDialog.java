/*
 * Builds an alert dialog for one road-status point: the address becomes the title, and the detail
 * plus coordinates become the message.
 */
package com.evvirio.mph.ui.roadstatus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.evvirio.mph.ui.datastruct.CurrentRoadStatus;

/**
 * 路况点的对话框：地址为标题，显示路况说明和坐标
 */
public class RoadStatusDialog {
	private final Context context;
	private CurrentRoadStatus status;

	public RoadStatusDialog(Context context) {
		this.context = context;
	}

	public void setStatus(CurrentRoadStatus status) {
		this.status = status;
	}

	/**
	 * setStatus must come first, because createDialog reads status directly. For example, detail
	 * "jam", latitude 30.5 and longitude 120.1 give the message "jam" followed by a line "30.5,
	 * 120.1". The single button has no listener and only closes the dialog.
	 */
	public Dialog createDialog() {
		return new AlertDialog.Builder(context).setTitle(status.getAddress())
				.setMessage(status.getDetail() + "\n" + status.getLatitude() + ", " + status.getLongitude())
				.setPositiveButton("确定", null).create();
	}
}
