package com.evvirio.mph.util;

import java.util.Map;

import org.json.JSONObject;

/**
 * Maps as JSON.
 */
public class JsonHelper {
	public static JSONObject toJson(Map map) {
		return new JSONObject(map);
	}

	/** A map as JSON text */
	public static String encode(Object map) {
		return toJson((Map) map).toString();
	}
}
