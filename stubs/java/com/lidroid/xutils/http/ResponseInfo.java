// Stand-in for the obfuscated xUtils-2-style ResponseInfo: c = http package, h = ResponseInfo, a = result.
package com.b.a.c;

public class h {

	/** a = result: the response body as text. */
	public final String a;

	public h(String body) {
		a = body;
	}
}
