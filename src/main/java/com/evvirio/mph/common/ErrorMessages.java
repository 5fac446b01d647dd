package com.evvirio.mph.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The text shown for each error code of the server.
 */
public class ErrorMessages {
	public static final Map<Integer, CharSequence> messages = new HashMap<Integer, CharSequence>();

	static {
		messages.put(11, "登录已过期，请重新登录");
	}
}
