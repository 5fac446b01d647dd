// Stand-in for AMap's location SDK: instead of locating the device, startLocation hands the
// listener (on the main thread) one fix read from the settings: amap.latitude, amap.longitude,
// amap.address, amap.cityCode in the classpath file /settings.properties, each
// overridden by a Java system property of the same name (default 0, 0 and empty strings).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AMapLocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onLocationChanged(readLocation());
				}
			}
		});
	}

	public void stopLocation() {
		handler.removeCallbacksAndMessages(null);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private AMapLocation readLocation() {
		Properties settings = new Properties();
		try {
			InputStream in = AMapLocationClient.class.getResourceAsStream("/settings.properties");
			if (in != null) {
				try {
					settings.load(new InputStreamReader(in, "UTF-8"));
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		double latitude = Double.parseDouble(setting(settings, "amap.latitude", "0"));
		double longitude = Double.parseDouble(setting(settings, "amap.longitude", "0"));
		if (!option.needAddress) {
			return new AMapLocation(latitude, longitude, "", "");
		}
		return new AMapLocation(latitude, longitude, setting(settings, "amap.address", ""),
				setting(settings, "amap.cityCode", ""));
	}

	private static String setting(Properties settings, String key, String fallback) {
		return System.getProperty(key, settings.getProperty(key, fallback)).trim();
	}
}
