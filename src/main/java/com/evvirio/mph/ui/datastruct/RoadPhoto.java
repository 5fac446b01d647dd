package com.evvirio.mph.ui.datastruct;

import android.graphics.Bitmap;

/**
 * A highway camera photo and the time it was taken.
 */
public class RoadPhoto {
	public Bitmap bitmap;
	public String time;

	public RoadPhoto(Bitmap bitmap, String time) {
		this.bitmap = bitmap;
		this.time = time;
	}
}
