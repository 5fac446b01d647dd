/*
 * Robolectric tests of the screens that show a home tile's web page, run with user 1001 logged in
 * on the device. tilePage() rebuilds the address the home grid makes, and page() wraps it in the
 * url, exitFlag and title extras these screens read. The tests check the loaded address and the
 * server's page for it. They also call the pages' "application" JavaScript interface directly and
 * drive the error page, back key, exit message and location prompt. The life-page test also reads
 * back what the server stored.
 */
package com.evvirio.traffic.activity;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import com.evvirio.mph.component.ActivityCurrentNews;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewScreensTest {

	@Before
	public void userOnDevice() throws Exception {
		logInOnDevice("1001");
	}

	/** A home tile's page address, as the home grid makes it */
	static String tilePage(String method) {
		// The server's ui3.do page echoes the method as its heading, the named user's name and
		// every parameter as "key = value", which the HTML check below relies on.
		return StringTable.get("host") + "/mpc/ui3.do?method=" + method + "&userId=1001&id=appid&flag=0&mdaicehni=" + MACHINE;
	}

	static Intent page(String url, String exitFlag) {
		// exitFlag is given the tile's method, and the back-key test expects the screen to leave
		// once the tile's own address is loaded.
		return new Intent().putExtra("url", url).putExtra("exitFlag", exitFlag).putExtra("title", R.string.lab_activity_konw_all);
	}

	@Test
	public void tilePageLoadsShows404OpensDiscloseAndLeavesOnExitPage() throws Exception {
		String url = tilePage("linkJkxx");
		WebViewBaseActivity2 screen = open(WebViewBaseActivity2.class, page(url, "linkJkxx"));
		WebView webView = (WebView) screen.findViewById(R.id.adjudication_web);
		assertEquals(url, loaded(webView));
		String html = fetch(url);
		assertTrue(html, html.contains("<h1>linkJkxx</h1>") && html.contains("张伟") && html.contains("mdaicehni = " + MACHINE));

		((WebViewBaseActivity2.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("application")).linkToDisclose();
		started(ActivityCurrentNews.class);

		// A load error swaps the page for the bundled 404 asset page.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "unreachable", url);
		assertEquals("file:///android_asset/404error/index.html", loaded(webView));
		// back steps back in the pages until the exit page is shown, then leaves
		shadowOf(webView).setCanGoBack(true);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		// Loading the tile address again makes the exit page current, so the next back finishes
		// the screen.
		webView.loadUrl(url);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void exitMessageClosesThePage() throws Exception {
		WebViewBaseActivity2 screen = open(WebViewBaseActivity2.class, page(tilePage("linkJkxx"), "linkJkxx"));
		screen.onMessage("exit", null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void lifePageGetsTheUserIdAndSavesSearchKeys() throws Exception {
		String url = tilePage("linkLifetransformationMain");
		ActivityHomeLife screen = open(ActivityHomeLife.class, page(url, "linkLifetransformationMain"));
		WebView webView = (WebView) screen.findViewById(R.id.adjudication_web);
		assertEquals(url, loaded(webView));
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		// The user-id script is posted to the main looper after the page finishes, so it is loaded
		// only after idle().
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:setUserid('1001')", loaded(webView));

		((ActivityHomeLife.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("application")).saveSearch("menu-violation");
		// saveSearch reaches the server asynchronously. Its saveSearchKey method stores a row with
		// userId and menuId, so the wait polls for that row before the user id is checked.
		await(() -> backend().find("searchKeys", "menuId", "menu-violation") != null);
		assertEquals("1001", backend().find("searchKeys", "menuId", "menu-violation").getString("userId"));
	}

	@Test
	public void plainWebViewLoadsThePageAndAsksBeforeGivingTheLocation() throws Exception {
		String url = tilePage("linkYcqz");
		WebViewBaseActivity screen = open(WebViewBaseActivity.class, page(url, "linkYcqz"));
		WebView webView = (WebView) screen.findViewById(R.id.base_web_view);
		assertEquals(url, loaded(webView));
		// A one-element array lets the anonymous callback hand back the answer the prompt gave.
		final Boolean[] granted = new Boolean[1];
		GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
			public void invoke(String origin, boolean allow, boolean retain) {
				granted[0] = allow;
			}
		};
		shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:18080", callback);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// The positive button grants the location; idling then runs the callback, which must
		// report allow as true.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Boolean.TRUE, granted[0]);
	}
}
