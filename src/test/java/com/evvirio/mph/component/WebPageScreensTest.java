/*
 * Opens each web-backed screen with user 1001 logged in on a device with a known machine id. For
 * every screen it checks the URL the WebView loaded, fetches that URL to check the page shows the
 * user's data, and drives the WebViewClient. It feeds the client a load error and expects the
 * local 404 page, and offers it a link it should keep inside the view. Screens are paired with
 * StringTable keys by array index, so the arrays must stay in the same order.
 */
package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvirio.mph.appglobal.MyApplication;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPageScreensTest {
	/**
	 * Local asset page every screen must load when its WebViewClient reports a load error.
	 */
	static final String PAGE_404 = "file:///android_asset/404error/index.html";

	/** User 1001 logged in with a session of the stand-in, on a device with a known id */
	@Before
	public void userOnDevice() throws Exception {
		logInOnDevice("1001");
	}

	@Test
	public void cordovaScreensLoadTheUsersPageAndShow404OnError() throws Exception {
		Class<?>[] screens = { ActivityTripCaution.class, ActivityCurrentRoadStatus.class, ActivityRestrict.class,
				ActivityIllegalTrafficQuery.class, ActivityAdjudicationFine.class, ActivityAdjudicationPlace.class,
				ActivityRoadNewsRequest.class, ActivityRoadStatusConstructPrompt.class, ActivityAdjudicationWeb.class,
				ActivityHomeKnowAll.class };
		// keys[i] is the StringTable entry that screens[i]'s URL must start with, so both arrays
		// must keep the same order and length.
		String[] keys = { "gi", "fi", "ui", "pi", "di", "si", "oi", "ii", "wi", "ri" };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = open(screens[i].asSubclass(Activity.class));
			WebView webView = (WebView) screen.findViewById(R.id.adjudication_web);
			String url = loaded(webView);
			assertTrue(url, url.startsWith(StringTable.get(keys[i])));
			String page = fetch(url);
			// the city's page names the user's city, the others the user
			assertTrue(page, page.contains(i == 1 ? "cityCode = 0532" : "张伟"));
			// Only the first eight screens (indices 0 to 7) carry the machine id and are checked
			// for 404 handling. The last two are checked only for their prefix and the user's
			// content.
			if (i < 8) {
				assertTrue(url, url.endsWith("&machineId=" + MACHINE));
				assertTrue(page, page.contains("machineId = " + MACHINE));
				// Error code -2 with an unreachable host makes the client replace the page with
				// the 404 asset.
				shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "unreachable", url);
				assertEquals(PAGE_404, loaded(webView));
			}
		}
	}

	@Test
	public void plainWebScreensLoadTheirPagesKeepLinksAndShow404OnError() throws Exception {
		ActivityHomeAwardQuiz quiz = open(ActivityHomeAwardQuiz.class);
		WebView quizView = (WebView) quiz.findViewById(R.id.award_quiz_web);
		// The quiz URL is the StringTable entry with the user's token appended directly, with no
		// separator.
		assertEquals(StringTable.get("ei") + MyApplication.currentUser.getToken(), loaded(quizView));
		assertTrue(fetch(loaded(quizView)).contains("张伟"));
		assertTrue(shadowOf(quizView).getJavascriptInterface("android") instanceof AwardQuizJsBridge);

		Class<?>[] screens = { ActivityLawsAndRegulations.class, ActivityServiceGuide.class };
		String[] keys = { "ti", "yi" };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = open(screens[i].asSubclass(Activity.class));
			WebView webView = (WebView) screen.findViewById(R.id.webview);
			assertEquals(StringTable.get(keys[i]), loaded(webView));
			// replaceAll drops everything up to the last "page=". A URL ending in "?page=law"
			// leaves "law", which the fetched page must contain.
			assertTrue(fetch(loaded(webView)).contains(StringTable.get(keys[i]).replaceAll(".*page=", "")));
			String link = StringTable.get(keys[i]) + "&part=2";
			// Returning true means the client handled the link itself, loading it into the same
			// WebView instead of leaving the app.
			assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
			assertEquals(link, loaded(webView));
			shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "unreachable", link);
			assertEquals(PAGE_404, loaded(webView));
		}
	}

	@Test
	public void highRoadTabHostsTheUsersPageSwitchesTypeAndShows404OnError() throws Exception {
		ActivityRoadStatusHighRoadTab screen = open(ActivityRoadStatusHighRoadTab.class);
		WebView webView = (WebView) ((ViewGroup) screen.findViewById(R.id.layout)).getChildAt(0);
		String url = loaded(webView);
		// The user id is appended straight after the entry, followed by the machine id parameter.
		assertEquals(StringTable.get("hi") + "1001&machineId=" + MACHINE, url);
		String page = fetch(url);
		assertTrue(page.contains("张伟") && page.contains("switchType"));
		// The type buttons do not reload the page; each one runs the page's switchType function
		// through a javascript: URL.
		screen.findViewById(R.id.list_type).performClick();
		assertEquals("javascript:switchType('list')", loaded(webView));
		screen.findViewById(R.id.image_type).performClick();
		assertEquals("javascript:switchType('image')", loaded(webView));
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "unreachable", url);
		assertEquals(PAGE_404, loaded(webView));
	}
}
