package com.evvirio.mph.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;

import com.evvirio.mph.appglobal.MyApplication;
import com.example.trafficmanager3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older home screen, reached from a screen's home button */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void homeButtonOpensOlderHomeWithThePhoneNumberAndItsParts() throws Exception {
		BackendServer server = BackendServer.start();
		MyApplication.currentUser = null;
		MyApplication.setUserInfo(Store.userInfo(server.store.find("users", "userId", "1001")).toString());
		MyApplication.setToken(server.store.newSession("1001"));
		MyApplication.setLoggedIn(true);

		ActivityAbout screen = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		screen.onClickActionBarHome();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityHome.class.getName(), intent.getComponent().getClassName());
		ActivityHome home = Robolectric.buildActivity(ActivityHome.class, intent).setup().get();

		assertEquals("13800000001", ((TextView) home.findViewById(R.id.phonenumber)).getText().toString());
		assertTrue(home.homePart.isShown());
		home.mineButton.performClick();
		assertTrue(home.minePart.isShown());
		assertEquals("13800000001", ((TextView) home.minePart.findViewById(R.id.mine_phone)).getText().toString());
		home.reminderButton.performClick();
		assertTrue(home.reminderPart.isShown());
		assertEquals(6, ((android.view.ViewGroup) home.reminderPart.findViewById(R.id.reminder_part_list)).getChildCount());
		assertEquals(View.GONE, home.findViewById(R.id.message_bar).getVisibility());
	}
}
