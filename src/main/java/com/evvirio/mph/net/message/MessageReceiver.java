package com.evvirio.mph.net.message;

import android.os.Message;

/**
 * Takes a message handed on to it.
 */
public interface MessageReceiver {
	void handleMessage(Message msg);
}
