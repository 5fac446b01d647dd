// Stand-in for xUtils 2's RequestParams: the form fields of a request.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {

	private final StringBuilder body = new StringBuilder();

	/** Adds a form field to the request body. */
	public void addBodyParameter(String name, String value) {
		if (body.length() > 0) {
			body.append('&');
		}
		try {
			body.append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/** The body, application/x-www-form-urlencoded in UTF-8. */
	public String encode() {
		return body.toString();
	}
}
