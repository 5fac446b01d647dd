/*
 * Runs the splash screen under Robolectric with the user logged out before each test. The first
 * test steps the main looper to show the splash waits exactly three seconds, starts the home
 * screen and finishes itself. It then counts the home tiles over three pages. The other two tests
 * save a user with a live or an expired session and wait for the splash to act on it. A live
 * session refreshes the stored profile; an expired one logs the user out but keeps the saved
 * phone.
 */
package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.traffic.activity.MainActivity;
import com.evvirio.traffic.view.ScrollLayout;
import com.example.trafficmanager3.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshInstall() throws Exception {
		// The backend is set up first and the user logged out after it, so each test begins logged
		// out and saves any user it needs itself.
		backend();
		logOut();
	}

	@Test
	public void splashOpensHomeAfterThreeSecondsWithItsTiles() throws Exception {
		ActivityStart splash = open(ActivityStart.class);
		// At 2900 ms nothing may have started yet; the next 100 ms brings the clock to exactly
		// 3000 ms, so the delay is neither shorter than 2.9 s nor longer than 3 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = started(MainActivity.class);
		assertTrue(splash.isFinishing());

		MainActivity home = open(MainActivity.class, next);
		ScrollLayout pages = (ScrollLayout) home.findViewById(R.id.ScrollLayoutTest);
		assertEquals(3, pages.getChildCount());
		int tiles = 0;
		// Tiles are summed over all three pages, so only the total of 14 is fixed, not how they
		// are split between pages.
		for (int i = 0; i < 3; i++) {
			tiles += ((GridView) pages.getChildAt(i)).getAdapter().getCount();
		}
		assertEquals(14, tiles);
		GridView first = (GridView) pages.getChildAt(0);
		// The first tile on the first page must show the licence title in its tv_title view.
		assertEquals(home.getString(R.string.home_my_licence), text(first.getAdapter().getView(0, null, first), R.id.tv_title));
		assertFalse(MyApplication.isLoggedIn());
	}

	@Test
	public void savedSessionIsCheckedAndTheUserKept() throws Exception {
		saveUser("1001", backend().newSession("1001"), false);
		// The stored profile starts with an old nickname, so the nickname check below passes only
		// once the server's profile has replaced it in memory and in storage.
		DeviceUtils.saveUserInfo(app, "{\"userId\":\"1001\",\"nickName\":\"旧\"}");
		open(ActivityStart.class);
		await(() -> MyApplication.isLoggedIn() && "小张".equals(MyApplication.currentUser.getNickName()));
		assertEquals("13800000001", MyApplication.currentUser.getPhone());
		assertTrue(DeviceUtils.getSavedUserInfo(app).contains("小张"));
	}

	@Test
	public void expiredSessionLogsOut() throws Exception {
		saveUser("1002", "expired-token", true);
		open(ActivityStart.class);
		await(() -> !MyApplication.isLoggedIn());
		// The default is true, so a missing key fails this check as well.
		assertFalse(app.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("loggedIn", true));
		// Logging out clears the session flag but keeps the user's phone.
		assertEquals("13800000002", MyApplication.currentUser.getPhone());
	}
}
