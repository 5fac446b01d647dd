// Stand-in for the obfuscated xUtils-2-style HttpUtils: com.b.a = xutils, a_2 = HttpUtils, a(..) = send(..).
package com.b.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.b.a.b.b;
import com.b.a.c.f;
import com.b.a.c.h;
import com.b.a.c.b.d;

public class a_2 {

	/**
	 * a(method, url, params, callback) = send: sends the request on a new thread and hands the
	 * answer to the callback on the main thread.
	 */
	public void a(final d method, final String url, final f params,
			final com.b.a.c.a.d callback) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final h response = new h(send(method, url, params));
					mainHandler.post(new Runnable() {
						public void run() {
							callback.a(response);
						}
					});
				} catch (final b error) {
					mainHandler.post(new Runnable() {
						public void run() {
							callback.a(error, error.getMessage());
						}
					});
				}
			}
		}.start();
	}

	private static String send(d method, String url, f params) throws b {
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
				throw new b(status + " " + connection.getResponseMessage());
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
			throw new b(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
