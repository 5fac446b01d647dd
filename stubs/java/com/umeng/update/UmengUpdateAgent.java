// Stand-in for Umeng's UmengUpdateAgent: there is no update server here, so the check finds no
// newer version and shows nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
