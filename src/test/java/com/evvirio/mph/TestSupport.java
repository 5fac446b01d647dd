package com.evvirio.mph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the backend stand-in and its users, waiting for the worker threads, screens and their texts */
public final class TestSupport {
	/** The device's id (ANDROID_ID) after logInOnDevice, the machineId the pages are asked with */
	public static final String MACHINE = "machine-42";

	private TestSupport() {
	}

	/** The backend stand-in's data, the stand-in started when it is not running yet */
	public static Store backend() throws Exception {
		return BackendServer.start().store;
	}

	/** The user's info as the server sends it */
	public static String userInfo(String userId) throws Exception {
		return Store.userInfo(backend().find("users", "userId", userId)).toString();
	}

	/** The user logged in as the app keeps him: his info, the session token and his password */
	public static void logIn(String userId, String token, String password) throws Exception {
		MyApplication.setUserInfo(userInfo(userId));
		MyApplication.setToken(token);
		MyApplication.currentUser.password = password;
		MyApplication.setLoggedIn(true);
	}

	/** The user logged in with a new session of the stand-in */
	public static void logIn(String userId) throws Exception {
		JSONObject user = backend().find("users", "userId", userId);
		logIn(userId, backend().newSession(userId), user.getString("password"));
	}

	/** Only this user known and logged in (a new session), on a device with the id MACHINE */
	public static void logInOnDevice(String userId) throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, MACHINE);
		logOut();
		logIn(userId);
	}

	/** Nobody known and nobody logged in */
	public static void logOut() {
		MyApplication.currentUser = null;
		MyApplication.setLoggedIn(false);
	}

	/** The user, his session token and the login state saved on the device, as a log in leaves them */
	public static void saveUser(String userId, String token, boolean loggedIn) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DeviceUtils.saveUserInfo(app, userInfo(userId));
		DeviceUtils.saveToken(app, token);
		DeviceUtils.saveLoginState(app, loggedIn);
	}

	/** Runs the main looper until the condition holds (the answers come on worker threads) */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The next screen started, once one is; it must be of this class */
	public static Intent started(Class<?> screen) throws Exception {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** The screen created and shown with the intent (pointed at the screen) */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent());
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The address the web view loaded last */
	public static String loaded(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	/** The page the stand-in answers for the address */
	public static String fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
