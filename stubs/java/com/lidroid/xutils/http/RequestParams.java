// Stand-in for the obfuscated xUtils-2-style RequestParams: c = http package, f = RequestParams.
package com.b.a.c;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class f {

	private final StringBuilder body = new StringBuilder();

	/** a(name, value) = addBodyParameter: adds a form field to the request body. */
	public void a(String name, String value) {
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
