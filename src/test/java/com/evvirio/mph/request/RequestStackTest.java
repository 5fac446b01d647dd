/*
 * Sends requests through RequestLauncher to a backend started once per class and to a throwaway
 * local HTTP server. Answer, the RequestCallback, records what each callback received and releases
 * a latch, so each test waits for exactly one outcome. The tests cover an encrypted login decoded
 * with its task id and action, an HTTP failure status, a failure with no active network, and where
 * GET and POST put their parameters.
 */
package com.evvirio.mph.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;


import backend.BackendServer;
import com.evvirio.mph.util.DeviceUtils;
import com.sun.net.httpserver.HttpServer;

import common.config.text.StringTable;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RequestStackTest {
	/** What came back to the callback */
	static class Answer implements RequestCallback {
		/**
		 * Whichever callback fires counts this down once; await fails the test if none does within
		 * 20 seconds.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		String result, action;
		/**
		 * -1 shows that the matching failure callback never ran.
		 */
		int taskId, status = -1, reason = -1;

		public void onCallBeforeExecuteRequest() {
		}

		public void onRequestSuccess(Handler handler, String result, int taskId, RequestContext context, String action) {
			this.result = result;
			this.taskId = taskId;
			this.action = action;
			done.countDown();
		}

		public void onExceptionThrow(Handler handler, Exception e) {
			// Exceptions release the latch without recording anything, so a test sees only the
			// default fields.
			done.countDown();
		}

		public void onOtherReasonFailed(Handler handler, int reason) {
			this.reason = reason;
			done.countDown();
		}

		public void onRequestFailed(Handler handler, int status) {
			this.status = status;
			done.countDown();
		}

		Answer await() throws Exception {
			assertTrue(done.await(20, TimeUnit.SECONDS));
			return this;
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	private Answer launch(String url, HashMap params, boolean isEncrypt) throws Exception {
		Answer answer = new Answer();
		// Task id 9 and action "login" are passed in so the success callback can be checked for
		// echoing them back.
		RequestLauncher.launch(context, RequestData.POST, url, params, null, answer, null, 9, isEncrypt, "login");
		return answer.await();
	}

	@Test
	public void answerComesBackDecryptedAndDecodedWithTaskAndAction() throws Exception {
		// The true flag wraps the body for encryption, which matches isEncrypt true in the launch
		// below.
		HashMap params = DeviceUtils.wrapRequest(StringTable.get("te"),
				"{\"phone\":\"13800000001\",\"password\":\"pass1001\"}", true);
		Answer answer = launch(StringTable.get("zq"), params, true);
		JSONObject json = new JSONObject(answer.result);
		assertEquals(0, json.getInt("result"));
		assertEquals("张伟", json.getJSONObject("userInfo").getString("name"));
		assertEquals(9, answer.taskId);
		assertEquals("login", answer.action);
	}

	@Test
	public void failuresReachTheirCallbacks() throws Exception {
		HashMap params = DeviceUtils.wrapRequest("noSuchMethod", "{}", false);
		// An unknown method reaches onRequestFailed with HTTP status 404.
		assertEquals(404, launch(StringTable.get("zq"), params, false).status);

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the request reaches onOtherReasonFailed with reason 1.
		Shadows.shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals(1, launch(StringTable.get("zq"), params, false).reason);
	}

	@Test
	public void getCarriesParamsInTheQueryAndPostInTheBody() throws Exception {
		final String[] seen = new String[2];
		// Port 0 lets the system pick a free port; the handler records the raw query and the body
		// of each request.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen[0] = exchange.getRequestURI().getRawQuery();
			seen[1] = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			// Length 0 sends a chunked response, and closing the exchange ends it with an empty
			// body.
			exchange.sendResponseHeaders(200, 0);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("plate", "鲁B 12345");
			for (int method : new int[] { RequestData.GET, RequestData.POST }) {
				Answer answer = new Answer();
				RequestLauncher.launch(context, method, url, params, null, answer, null, 1, false);
				answer.await();
				String carried = method == RequestData.GET ? seen[0] : seen[1];
				String other = method == RequestData.GET ? seen[1] : seen[0];
				// Parameters are form-encoded in UTF-8: the Chinese character is percent-encoded
				// and the space becomes "+".
				assertEquals("plate=%E9%B2%81B+12345", carried);
				// The seen array is overwritten on every request, so the unused place must be
				// empty or null for this request alone.
				assertTrue(other == null || other.isEmpty());
			}
		} finally {
			server.stop(0);
		}
	}
}
