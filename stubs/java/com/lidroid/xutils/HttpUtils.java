// Stand-in for xUtils 2's HttpUtils: a real form POST off the main thread, answered on the main thread.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {

	/**
	 * Sends the request on a new thread and hands the answer to the callback on the main thread.
	 */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callback) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// Each call starts its own thread and returns nothing, whereas xUtils 2 runs requests on a
		// shared thread pool and returns an HttpHandler that can cancel them.
		new Thread() {
			@Override
			public void run() {
				try {
					final ResponseInfo<String> response = new ResponseInfo<String>(request(method, url, params));
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onSuccess(response);
						}
					});
				} catch (final HttpException error) {
					mainHandler.post(new Runnable() {
						public void run() {
							callback.onFailure(error, error.getMessage());
						}
					});
				}
			}
		}.start();
	}

	private static String request(HttpMethod method, String url, RequestParams params) throws HttpException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method.name());
			if (params != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(params.encode().getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			if (status >= 300) {
				throw new HttpException(status + " " + connection.getResponseMessage());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			throw new HttpException(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
