package com.evvirio.mph.ui.datastruct;

import android.graphics.Bitmap;

/**
 * A crossing of a road section, and its camera picture with the time it was taken once fetched.
 */
public class RoadAddress {
	public String address;
	public String roadCode;
	public Bitmap picture;
	public String createTime;
}
