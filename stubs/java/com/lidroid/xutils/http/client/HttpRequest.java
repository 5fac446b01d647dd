// Stand-in for the obfuscated xUtils-2-style HttpRequest.HttpMethod: c.b = http.client, d = HttpMethod.
package com.b.a.c.b;

public enum d {
	POST
}
