package com.evvirio.mph.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import backend.BackendServer;
import backend.Store;

import com.evvirio.mph.appglobal.MyApplication;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageScreensTest {
	static final String MACHINE = "machine-42";
	static final String PAGE_404 = "file:///android_asset/404error/index.html";
	BackendServer server;

	/** User 1001 logged in with a session of the stand-in, on a device with a known id */
	@Before
	public void logIn() throws Exception {
		server = BackendServer.start();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, MACHINE);
		MyApplication.currentUser = null;
		MyApplication.setUserInfo(Store.userInfo(server.store.find("users", "userId", "1001")).toString());
		MyApplication.setToken(server.store.newSession("1001"));
		MyApplication.setLoggedIn(true);
	}

	/** The page the stand-in answers for the address */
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
	public void cordovaScreensLoadTheUsersPageAndShow404OnError() throws Exception {
		Class<?>[] screens = { ActivityTripCaution.class, ActivityCurrentRoadStatus.class, ActivityRestrict.class,
				ActivityIllegalTrafficQuery.class, ActivityAdjudicationFine.class, ActivityAdjudicationPlace.class,
				ActivityRoadNewsRequest.class, ActivityRoadStatusConstructPrompt.class, ActivityAdjudicationWeb.class,
				ActivityHomeKnowAll.class };
		String[] keys = { "gi", "fi", "ui", "pi", "di", "si", "oi", "ii", "wi", "ri" };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			WebView webView = (WebView) screen.findViewById(R.id.adjudication_web);
			String url = loaded(webView);
			assertTrue(url, url.startsWith(StringTable.get(keys[i])));
			String page = fetch(url);
			// the city's page names the user's city, the others the user
			assertTrue(page, page.contains(i == 1 ? "cityCode = 0532" : "张伟"));
			if (i < 8) {
				assertTrue(url, url.endsWith("&machineId=" + MACHINE));
				assertTrue(page, page.contains("machineId = " + MACHINE));
				shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "unreachable", url);
				assertEquals(PAGE_404, loaded(webView));
			}
		}
	}

	@Test
	public void plainWebScreensLoadTheirPagesKeepLinksAndShow404OnError() throws Exception {
		ActivityHomeAwardQuiz quiz = Robolectric.buildActivity(ActivityHomeAwardQuiz.class).setup().get();
		WebView quizView = (WebView) quiz.findViewById(R.id.award_quiz_web);
		assertEquals(StringTable.get("ei") + MyApplication.currentUser.getToken(), loaded(quizView));
		assertTrue(fetch(loaded(quizView)).contains("张伟"));
		assertTrue(shadowOf(quizView).getJavascriptInterface("android") instanceof AwardQuizJsBridge);

		Class<?>[] screens = { ActivityLawsAndRegulations.class, ActivityServiceGuide.class };
		String[] keys = { "ti", "yi" };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			WebView webView = (WebView) screen.findViewById(R.id.webview);
			assertEquals(StringTable.get(keys[i]), loaded(webView));
			assertTrue(fetch(loaded(webView)).contains(StringTable.get(keys[i]).replaceAll(".*page=", "")));
			String link = StringTable.get(keys[i]) + "&part=2";
			assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
			assertEquals(link, loaded(webView));
			shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "unreachable", link);
			assertEquals(PAGE_404, loaded(webView));
		}
	}

	@Test
	public void highRoadTabHostsTheUsersPageSwitchesTypeAndShows404OnError() throws Exception {
		ActivityRoadStatusHighRoadTab screen = Robolectric.buildActivity(ActivityRoadStatusHighRoadTab.class).setup().get();
		WebView webView = (WebView) ((ViewGroup) screen.findViewById(R.id.layout)).getChildAt(0);
		String url = loaded(webView);
		assertEquals(StringTable.get("hi") + "1001&machineId=" + MACHINE, url);
		String page = fetch(url);
		assertTrue(page.contains("张伟") && page.contains("switchType"));
		screen.findViewById(R.id.list_type).performClick();
		assertEquals("javascript:switchType('list')", loaded(webView));
		screen.findViewById(R.id.image_type).performClick();
		assertEquals("javascript:switchType('image')", loaded(webView));
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "unreachable", url);
		assertEquals(PAGE_404, loaded(webView));
	}
}
