// Stand-in for xUtils 2's RequestCallBack: what a request reports, on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public RequestCallBack() {
	}

	/** The answer of a request that did not fail. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** The request failed (I/O error or HTTP status 300 or more). */
	public abstract void onFailure(HttpException error, String message);
}
