/*
 * Static helpers for Apache HttpClient requests and for connectivity. One checks whether an active
 * network is connected. The others copy header and parameter maps onto a request as headers, a
 * UTF-8 form body, a raw UTF-8 body or a query string. Each map helper accepts a null map and then
 * adds nothing.
 */
package com.evvirio.mph.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Network state, and what goes into an HTTP request.
 */
public class NetworkUtil {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, so the null test comes first;
		// a network that exists but is not connected also gives false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void addHeaders(HttpRequest request, HashMap headers)
			throws UnsupportedEncodingException {
		if (headers != null) {
			for (Object key : headers.keySet()) {
				// Keys and values go through String.valueOf, so a null value is sent as the text
				// "null".
				request.addHeader(String.valueOf(key), String.valueOf(headers.get(key)));
			}
		}
	}

	/** The params as a UTF-8 form */
	public static void setEntity(HttpPost post, HashMap params) throws UnsupportedEncodingException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Object key : params.keySet()) {
				pairs.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(params.get(key))));
			}
		}
		// With null or empty params an empty form entity is still set on the post.
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
	}

	/** The body as it is, in UTF-8 */
	public static void setEntity(HttpPost post, String body) throws UnsupportedEncodingException {
		post.setEntity(new StringEntity(body, "UTF-8"));
	}

	/** The url with the params in its query */
	public static String buildGetUrl(String url, HashMap params) {
		StringBuilder address = new StringBuilder(url);
		if (params != null) {
			for (Object entry : params.entrySet()) {
				Map.Entry e = (Map.Entry) entry;
				// The first parameter gets '?' and later ones '&'; a url that already has a query
				// gets '&' each time, e.g. "a?x=1" with {y:2} gives "a?x=1&y=2".
				address.append(address.indexOf("?") < 0 ? '?' : '&');
				try {
					address.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				} catch (UnsupportedEncodingException ex) {
					// Every Java platform must support UTF-8, so this branch is not expected to
					// run.
					throw new IllegalStateException(ex);
				}
			}
		}
		return address.toString();
	}
}
