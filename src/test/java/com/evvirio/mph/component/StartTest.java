package com.evvirio.mph.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.traffic.activity.MainActivity;
import com.evvirio.traffic.view.ScrollLayout;
import com.example.trafficmanager3.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	BackendServer server;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshInstall() throws Exception {
		server = BackendServer.start();
		MyApplication.currentUser = null;
		MyApplication.setLoggedIn(false);
	}

	/** Runs the main looper until the condition holds (the answers come on worker threads) */
	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	void saveUser(String userId, String token, boolean loggedIn) throws Exception {
		DeviceUtils.saveUserInfo(app, Store.userInfo(server.store.find("users", "userId", userId)).toString());
		DeviceUtils.saveToken(app, token);
		DeviceUtils.saveLoginState(app, loggedIn);
	}

	@Test
	public void splashOpensHomeAfterThreeSecondsWithItsTiles() throws Exception {
		ActivityStart splash = Robolectric.buildActivity(ActivityStart.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ScrollLayout pages = (ScrollLayout) home.findViewById(R.id.ScrollLayoutTest);
		assertEquals(3, pages.getChildCount());
		int tiles = 0;
		for (int i = 0; i < 3; i++) {
			tiles += ((GridView) pages.getChildAt(i)).getAdapter().getCount();
		}
		assertEquals(14, tiles);
		GridView first = (GridView) pages.getChildAt(0);
		TextView title = (TextView) first.getAdapter().getView(0, null, first).findViewById(R.id.tv_title);
		assertEquals(home.getString(R.string.home_my_licence), title.getText().toString());
		assertFalse(MyApplication.isLoggedIn());
	}

	@Test
	public void savedSessionIsCheckedAndTheUserKept() throws Exception {
		saveUser("1001", server.store.newSession("1001"), false);
		DeviceUtils.saveUserInfo(app, "{\"userId\":\"1001\",\"nickName\":\"旧\"}");
		Robolectric.buildActivity(ActivityStart.class).setup();
		waitFor(() -> MyApplication.isLoggedIn() && "小张".equals(MyApplication.currentUser.getNickName()));
		assertEquals("13800000001", MyApplication.currentUser.getPhone());
		assertTrue(DeviceUtils.getSavedUserInfo(app).contains("小张"));
	}

	@Test
	public void expiredSessionLogsOut() throws Exception {
		saveUser("1002", "expired-token", true);
		Robolectric.buildActivity(ActivityStart.class).setup();
		waitFor(() -> !MyApplication.isLoggedIn());
		assertFalse(app.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("loggedIn", true));
		assertEquals("13800000002", MyApplication.currentUser.getPhone());
	}
}
