/*
 * Robolectric tests of the home screen that reach it the way the app does, through the splash,
 * either logged out or with a saved session for user 1001. The setup before each test starts the
 * backend, logs out and empties the cached restricted numbers, so no state carries over between
 * tests. home() builds the screen, and the tests tap its tile grid, ad web view and left and right
 * menus. They check which screen each tap starts, with what extras, and what the server's answers
 * leave in MyApplication.
 */
package com.evvirio.traffic.activity;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.ActivityModifyInformation;
import com.evvirio.mph.component.ActivityReminder;
import com.evvirio.mph.component.ActivityStart;
import com.evvirio.traffic.view.ScrollLayout;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Clearing restrictNumberJson matters because the left-menu test waits until it contains
	 * "number"; a value left from an earlier test would let that wait pass at once.
	 */
	@Before
	public void start() throws Exception {
		backend();
		logOut();
		MyApplication.restrictNumberJson = "";
	}

	/** The home screen as the app reaches it: the splash, 3 s, then home; logged in as 1001 when asked */
	MainActivity home(boolean loggedIn) throws Exception {
		// The session must be saved before the splash opens, since the splash decides from it
		// whether the user is logged in.
		if (loggedIn) {
			saveUser("1001", backend().newSession("1001"), true);
		}
		open(ActivityStart.class);
		// Advancing the main looper by 3 s runs the splash's delayed step; without it MainActivity
		// is never started and started() has nothing to return.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The login state can settle after the looper step, so the home screen is opened only once
		// it matches the state asked for.
		await(() -> MyApplication.isLoggedIn() == loggedIn);
		return open(MainActivity.class, started(MainActivity.class));
	}

	void tapFirstTile(MainActivity home) {
		// The ScrollLayout's first child is the first page of tiles, and the tile view for
		// position 0 is built from that page's adapter.
		GridView page = (GridView) ((ScrollLayout) home.findViewById(R.id.ScrollLayoutTest)).getChildAt(0);
		page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
	}

	@Test
	public void tileOpensLoginWhenLoggedOutAndItsPageWhenLoggedIn() throws Exception {
		MainActivity home = home(false);
		tapFirstTile(home);
		started(ActivityMainLoginRegister.class);

		home = home(true);
		tapFirstTile(home);
		Intent page = started(WebViewBaseActivity2.class);
		// Only the prefix is checked because more parameters follow userId; the same tile opens
		// the login screen when logged out.
		assertTrue(page.getStringExtra("url").startsWith(
				StringTable.get("host") + "/mpc/ui3.do?method=linkMyCarAndDriver&userId=1001&"));
	}

	@Test
	public void adPageFollowsLinksOnItsServerOnly() throws Exception {
		android.webkit.WebView ad = (android.webkit.WebView) home(false).findViewById(R.id.main_web_ad);
		// False means the ad view loads pages on the configured host itself, and true means a link
		// to any other site is taken out of it.
		assertFalse(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, StringTable.get("host") + "/mpc/page.do?page=news"));
		assertTrue(shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://example.com/shop.html"));
	}

	@Test
	public void leftMenuOpensItsScreensAndRefreshesUserAndRestriction() throws Exception {
		MainActivity home = home(true);
		assertFalse(home.findViewById(R.id.personalBtnLayout).isShown());
		home.findViewById(R.id.ivTitleBtnLeft).performClick();
		assertTrue(home.findViewById(R.id.personalBtnLayout).isShown());
		assertEquals("张伟", text(home, R.id.nickNameTextView));
		home.findViewById(R.id.personalBtnLayout).performClick();
		started(ActivityModifyInformation.class);

		// "share": the user info again from the server (HttpUtils, JournalCallback)
		MyApplication.currentUser.userInfo.put("nickName", "旧");
		home.findViewById(R.id.shareBtnLayout).performClick();
		await(() -> "小张".equals(MyApplication.currentUser.getNickName()));

		// the static data: today's restricted numbers, shown on the home page
		home.findViewById(R.id.exitBtnLayout).performClick();
		await(() -> MyApplication.restrictNumberJson.contains("number"));
		String first = new org.json.JSONObject(MyApplication.restrictNumberJson).getJSONArray("number").getString(0);
		String shown = text(home, R.id.traffic_rule1);
		// A first number of "-1" is shown as the fixed no-restriction label. For ["3","8"] the
		// text shows "3".
		assertEquals("-1".equals(first) ? " 不限行 " : first, shown);
	}

	@Test
	public void rightMenuOpensAndItsCategoriesOpenTheirRemindersOrLogin() throws Exception {
		MainActivity home = home(false);
		home.findViewById(R.id.ivTitleBtnRight).performClick();
		assertTrue(home.findViewById(R.id.warningBtnLayout).isShown());
		home.findViewById(R.id.warningBtnLayout).performClick();
		Intent reminders = started(ActivityReminder.class);
		// The right menu works while logged out. Its warning entry opens reminders with type 6,
		// while the move-car entry needs a login.
		assertEquals(6, reminders.getIntExtra("type", -1));
		home.findViewById(R.id.moveCarBtnLayout).performClick();
		started(ActivityMainLoginRegister.class);
	}
}
