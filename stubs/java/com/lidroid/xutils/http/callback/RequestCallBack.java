// Stand-in for the obfuscated xUtils-2-style RequestCallBack: c.a = http.callback, d = RequestCallBack.
package com.b.a.c.a;

import com.b.a.b.b;
import com.b.a.c.h;

public abstract class d {

	public d() {
	}

	/** a(response) = onSuccess: the answer of a request that did not fail. */
	public abstract void a(h response);

	/** a(error, message) = onFailure: the request failed (I/O error or HTTP status 300 or more). */
	public abstract void a(b error, String message);
}
