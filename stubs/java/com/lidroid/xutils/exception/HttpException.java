// Stand-in for the obfuscated xUtils-2-style HttpException: b = exception package, b = HttpException.
package com.b.a.b;

public class b extends Exception {

	public b(String message) {
		super(message);
	}

	public b(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
