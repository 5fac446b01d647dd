package com.evvirio.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import backend.BackendServer;
import backend.Store;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.ActivityCurrentNews;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewScreensTest {
	static final String MACHINE = "machine-42";
	BackendServer server;

	@Before
	public void logIn() throws Exception {
		server = BackendServer.start();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, MACHINE);
		MyApplication.currentUser = null;
		MyApplication.setUserInfo(Store.userInfo(server.store.find("users", "userId", "1001")).toString());
		MyApplication.setToken(server.store.newSession("1001"));
		MyApplication.setLoggedIn(true);
	}

	/** A home tile's page address, as the home grid makes it */
	static String tilePage(String method) {
		return StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId=1001&id=appid&flag=0&mdaicehni=" + MACHINE;
	}

	static Intent page(Class<?> screen, String url, String exitFlag) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url).putExtra("exitFlag", exitFlag)
				.putExtra("title", R.string.lab_activity_konw_all);
	}

	static String fetch(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static String loaded(WebView webView) {
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void tilePageLoadsShows404OpensDiscloseAndLeavesOnExitPage() throws Exception {
		String url = tilePage("linkJkxx");
		WebViewBaseActivity2 screen = Robolectric.buildActivity(WebViewBaseActivity2.class, page(WebViewBaseActivity2.class, url, "linkJkxx")).setup().get();
		WebView webView = (WebView) screen.findViewById(R.id.adjudication_web);
		assertEquals(url, loaded(webView));
		String html = fetch(url);
		assertTrue(html, html.contains("<h1>linkJkxx</h1>") && html.contains("张伟") && html.contains("mdaicehni = " + MACHINE));

		((WebViewBaseActivity2.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("application")).linkToDisclose();
		assertEquals(ActivityCurrentNews.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "unreachable", url);
		assertEquals("file:///android_asset/404error/index.html", loaded(webView));
		// back steps back in the pages until the exit page is shown, then leaves
		shadowOf(webView).setCanGoBack(true);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		webView.loadUrl(url);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void lifePageGetsTheUserIdAndSavesSearchKeys() throws Exception {
		String url = tilePage("linkLifetransformationMain");
		ActivityHomeLife screen = Robolectric.buildActivity(ActivityHomeLife.class, page(ActivityHomeLife.class, url, "linkLifetransformationMain")).setup().get();
		WebView webView = (WebView) screen.findViewById(R.id.adjudication_web);
		assertEquals(url, loaded(webView));
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:setUserid('1001')", loaded(webView));

		((ActivityHomeLife.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("application")).saveSearch("menu-violation");
		JSONObject key = null;
		for (long end = System.currentTimeMillis() + 10000; key == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			key = server.store.find("searchKeys", "menuId", "menu-violation");
		}
		assertEquals("1001", key.getString("userId"));
		assertTrue(fetch(url).contains("搜索 menu-violation"));
	}

	@Test
	public void plainWebViewLoadsThePageAndAsksBeforeGivingTheLocation() throws Exception {
		String url = tilePage("linkYcqz");
		WebViewBaseActivity screen = Robolectric.buildActivity(WebViewBaseActivity.class, page(WebViewBaseActivity.class, url, "linkYcqz")).setup().get();
		WebView webView = (WebView) screen.findViewById(R.id.base_web_view);
		assertEquals(url, loaded(webView));
		final Boolean[] granted = new Boolean[1];
		GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
			public void invoke(String origin, boolean allow, boolean retain) {
				granted[0] = allow;
			}
		};
		shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:18080", callback);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.TRUE, granted[0]);
	}
}
