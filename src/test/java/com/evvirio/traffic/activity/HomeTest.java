package com.evvirio.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.ActivityModifyInformation;
import com.evvirio.mph.component.ActivityReminder;
import com.evvirio.mph.component.ActivityStart;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.traffic.view.ScrollLayout;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	BackendServer server;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		server = BackendServer.start();
		MyApplication.currentUser = null;
		MyApplication.setLoggedIn(false);
		MyApplication.restrictNumberJson = "";
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The home screen as the app reaches it: the splash, 3 s, then home; logged in as 1001 when asked */
	MainActivity home(boolean loggedIn) throws Exception {
		if (loggedIn) {
			DeviceUtils.saveUserInfo(app, Store.userInfo(server.store.find("users", "userId", "1001")).toString());
			DeviceUtils.saveToken(app, server.store.newSession("1001"));
			DeviceUtils.saveLoginState(app, true);
		}
		ActivityStart splash = Robolectric.buildActivity(ActivityStart.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> MyApplication.isLoggedIn() == loggedIn);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	static String started(MainActivity home) {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	void tapFirstTile(MainActivity home) {
		GridView page = (GridView) ((ScrollLayout) home.findViewById(R.id.ScrollLayoutTest)).getChildAt(0);
		page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
	}

	@Test
	public void tileOpensLoginWhenLoggedOutAndItsPageWhenLoggedIn() throws Exception {
		MainActivity home = home(false);
		tapFirstTile(home);
		assertEquals(ActivityMainLoginRegister.class.getName(), started(home));

		home = home(true);
		tapFirstTile(home);
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewBaseActivity2.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").startsWith(
				StringTable.get("host") + "/mpc/ui3.do?method=linkMyCarAndDriver&userId=1001&"));
	}

	@Test
	public void leftMenuOpensItsScreensAndRefreshesUserAndRestriction() throws Exception {
		MainActivity home = home(true);
		assertFalse(home.findViewById(R.id.personalBtnLayout).isShown());
		home.findViewById(R.id.ivTitleBtnLeft).performClick();
		assertTrue(home.findViewById(R.id.personalBtnLayout).isShown());
		assertEquals("张伟", ((TextView) home.findViewById(R.id.nickNameTextView)).getText().toString());
		home.findViewById(R.id.personalBtnLayout).performClick();
		assertEquals(ActivityModifyInformation.class.getName(), started(home));

		// "share": the user info again from the server (com.b.a, JournalCallback)
		MyApplication.currentUser.userInfo.put("nickName", "旧");
		home.findViewById(R.id.shareBtnLayout).performClick();
		waitFor(() -> "小张".equals(MyApplication.currentUser.getNickName()));

		// the static data: today's restricted numbers, shown on the home page
		home.findViewById(R.id.exitBtnLayout).performClick();
		waitFor(() -> MyApplication.restrictNumberJson.contains("number"));
		String first = new org.json.JSONObject(MyApplication.restrictNumberJson).getJSONArray("number").getString(0);
		String shown = ((TextView) home.findViewById(R.id.traffic_rule1)).getText().toString();
		assertEquals("-1".equals(first) ? " 不限行 " : first, shown);
	}

	@Test
	public void rightMenuOpensAndItsCategoriesOpenTheirRemindersOrLogin() throws Exception {
		MainActivity home = home(false);
		home.findViewById(R.id.ivTitleBtnRight).performClick();
		assertTrue(home.findViewById(R.id.warningBtnLayout).isShown());
		home.findViewById(R.id.warningBtnLayout).performClick();
		Intent reminders = shadowOf(home).getNextStartedActivity();
		assertEquals(ActivityReminder.class.getName(), reminders.getComponent().getClassName());
		assertEquals(6, reminders.getIntExtra("type", -1));
		home.findViewById(R.id.moveCarBtnLayout).performClick();
		assertEquals(ActivityMainLoginRegister.class.getName(), started(home));
	}
}
