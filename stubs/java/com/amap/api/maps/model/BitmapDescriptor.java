// Stand-in for AMap's map SDK: a marker icon. The map draws nothing, so no bitmap is decoded
// and recycle has nothing to release.
package com.amap.api.maps.model;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public void recycle() {
	}
}
