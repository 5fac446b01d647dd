package com.evvirio.mph.pushserver;

import android.app.IntentService;
import android.content.Intent;

/**
 * The service the Umeng push agent hands its messages to (ActivityStart names it): a message's
 * body, one DataConnectMessage line, is taken in as one from the push connection.
 */
public class PushForUmeng extends IntentService {

	public PushForUmeng() {
		super("PushForUmeng");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			ConnectionManager.getInstance(this).take(intent.getStringExtra("body"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
