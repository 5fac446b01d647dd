// Stand-in for Umeng push's UmengRegistrar: the device's push id, made here from the package name
// and the device's ANDROID_ID, so it stays the same across calls and runs on one device.
package com.umeng.message;

import java.util.UUID;

import android.content.Context;
import android.provider.Settings;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String seed = context.getPackageName() + ":" + androidId;
		return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
	}
}
