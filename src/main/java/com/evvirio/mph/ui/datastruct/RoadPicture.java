package com.evvirio.mph.ui.datastruct;

import android.graphics.Bitmap;

/**
 * A road camera picture and the time it was taken.
 */
public class RoadPicture {
	public Bitmap picture;
	public String time;

	public RoadPicture(Bitmap picture, String time) {
		this.picture = picture;
		this.time = time;
	}
}
