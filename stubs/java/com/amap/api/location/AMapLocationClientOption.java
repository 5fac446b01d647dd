// Stand-in for AMap's location SDK: the client's options (kept; only needAddress changes a fix).
package com.amap.api.location;

public class AMapLocationClientOption {
	/**
	 * Only Hight_Accuracy exists in this stub, unlike the real SDK, which also offers
	 * Battery_Saving and Device_Sensors.
	 */
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	boolean needAddress = true;
	boolean onceLocation;
	boolean wifiActiveScan;
	boolean mockEnable;
	long interval = 2000;

	public void setLocationMode(AMapLocationMode mode) {
		locationMode = mode;
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}

	public void setWifiActiveScan(boolean wifiActiveScan) {
		this.wifiActiveScan = wifiActiveScan;
	}

	public void setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
