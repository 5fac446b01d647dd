// Stand-in for xUtils 2's ResponseInfo: the answer to a request that did not fail.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/** The response body. */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
