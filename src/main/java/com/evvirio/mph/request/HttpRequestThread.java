/*
 * Background thread that carries out one HTTP request described by a RequestData and reports the
 * outcome through that request's RequestCallback. run dispatches on the request method to sendGet
 * or sendPost, which build an Apache HttpClient request with headers and parameters from
 * NetworkUtil and hand it to performRequest. performRequest executes it with fixed timeouts. On
 * status 200 it optionally decrypts the body, URL-decodes it and calls onRequestSuccess; other
 * status codes go to onRequestFailed and exceptions to onExceptionThrow. The thread also serves as
 * the RequestContext passed back on success, exposing its task through getTask.
 */
package com.evvirio.mph.request;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;

import com.evvirio.mph.util.CipherHelper;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 发送http请求的线程
 */
public class HttpRequestThread extends Thread implements RequestContext {

	/**
	 * Built once in the constructor; run and performRequest read it, and getTask hands it to
	 * callbacks through the RequestContext.
	 */
	public RequestData task;

	public HttpRequestThread(int requestMethod, String url, HashMap params, HashMap headers,
			Handler handler, RequestCallback callback, int taskId,
			boolean isEncrypt) {
		task = new RequestData(this, requestMethod, url, params, headers, handler, callback, taskId,
				isEncrypt);
	}
	
	/**
	 * Also takes an action string, which performRequest reads from the task and passes to
	 * onRequestSuccess as its last argument.
	 */
	public HttpRequestThread(int requestMethod, String url, HashMap params, HashMap headers,
			Handler handler, RequestCallback callback, int taskId,
			boolean isEncrypt,String action) {
		task = new RequestData(this, requestMethod, url, params, headers, handler, callback, taskId,
				isEncrypt,action);
	}

	@Override
	public RequestData getTask() {
		return task;
	}

	/**
	 * 发送http post请求
	 * 
	 * @param data
	 */
	@Override
	public void sendPost(RequestData data) {

		System.out.println(data.url);
		HttpPost post = new HttpPost(URI.create(data.url));
		try {
			NetworkUtil.addHeaders(post, data.headers);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			data.callback.onExceptionThrow(data.handler, e);
		}
		// contentType selects the entity: 1 posts the params map, 2 posts the body, and any other
		// value posts with no entity.
		switch (data.contentType) {
		case 1:
			try {
				NetworkUtil.setEntity(post, data.params);
			} catch (UnsupportedEncodingException e) {
				data.callback.onExceptionThrow(data.handler, e);
			}
			break;
		case 2:
			try {
				NetworkUtil.setEntity(post, data.body);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				data.callback.onExceptionThrow(data.handler, e);
			}
			break;
		}
		performRequest(post, data);
	}

	/**
	 * 发送http get请求
	 * 
	 * @param data
	 */
	public void sendGet(RequestData data) {
		// A GET request carries its params in the query string that NetworkUtil appends to the
		// URL, so no entity is set.
		String address = NetworkUtil.buildGetUrl(data.url, data.params);
		HttpGet get = new HttpGet(address);
		try {
			NetworkUtil.addHeaders(get, data.headers);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			data.callback.onExceptionThrow(data.handler, e);
		}
		performRequest(get, data);
	}
	/**
	 * 执行发送请求操作
	 * @param request
	 * @param data
	 */
	private void performRequest(HttpUriRequest request, RequestData data) {
		// 图片编码代码，永远不会执行
		switch (0) {
		case 1:
			ByteArrayOutputStream os = null;
			try {
				if (0 != 0) {
					os = new ByteArrayOutputStream();
					Bitmap bitmap = null;
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
					os.flush();
					os.close();
					byte[] bytes = os.toByteArray();
					Base64.encodeToString(bytes, Base64.DEFAULT);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (os != null) {
						os.flush();
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		}

		try {
			HttpClient client = new DefaultHttpClient();
			// The connect timeout is 15000 ms and the socket read timeout is 30000 ms; hitting
			// either raises an IOException that ends in onExceptionThrow.
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
					15000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					30000);
			HttpResponse response = client.execute(request);
			int code = response.getStatusLine().getStatusCode();
			// Only 200 counts as success; a 204 or 304, for example, reaches onRequestFailed with
			// that code.
			if (HttpStatus.SC_OK == code) {

				String result = EntityUtils.toString(response.getEntity());
				if (data.isEncrypt) {
					// Decryption runs before URL-decoding and uses a key looked up in StringTable,
					// so the decrypted text is what gets URL-decoded next.
					result = CipherHelper.getInstance().decrypt(StringTable.get("vr"), result);
				}

				// URLDecoder turns %xx escapes back into UTF-8 characters and also turns every '+'
				// into a space.
				result = URLDecoder.decode(result, "UTF-8");
				String action = null;
				// The action comes from this thread's own task field rather than the data
				// argument; when called from run, both are the same object.
				if (task != null) {
					action = task.action;
				}
				data.callback
						.onRequestSuccess(data.handler, result, data.taskId,
								this, action);
			} else {
				data.callback.onRequestFailed(data.handler, code);
			}
			// Runs after the success or status-failure callback has returned, so the connection
			// manager is shut down only once the callback is done.
			client.getConnectionManager().shutdown();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			data.callback.onExceptionThrow(data.handler, e1);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			data.callback.onExceptionThrow(data.handler, e);
		} catch (IOException e) {
			e.printStackTrace();
			data.callback.onExceptionThrow(data.handler, e);
		} catch (Exception e) {
			e.printStackTrace();
			data.callback.onExceptionThrow(data.handler, e);
		}
	}

	@Override
	public void run() {
		// Methods other than GET and POST send nothing; super.run() afterwards does nothing
		// because the thread was built without a Runnable.
		switch (task.requestMethod) {
		case RequestData.GET:
			sendGet(task);
			break;
		case RequestData.POST:
			sendPost(task);
			break;
		}
		super.run();
	}

}
