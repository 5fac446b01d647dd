package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.trafficmanager3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older home screen, reached from a screen's home button */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void homeButtonOpensOlderHomeWithThePhoneNumberAndItsParts() throws Exception {
		logOut();
		logIn("1001");

		open(ActivityAbout.class).onClickActionBarHome();
		ActivityHome home = open(ActivityHome.class, started(ActivityHome.class));

		assertEquals("13800000001", text(home, R.id.phonenumber));
		assertTrue(home.homePart.isShown());
		home.mineButton.performClick();
		assertTrue(home.minePart.isShown());
		assertEquals("13800000001", text(home.minePart, R.id.mine_phone));
		home.reminderButton.performClick();
		assertTrue(home.reminderPart.isShown());
		assertEquals(6, ((android.view.ViewGroup) home.reminderPart.findViewById(R.id.reminder_part_list)).getChildCount());
		assertEquals(View.GONE, home.findViewById(R.id.message_bar).getVisibility());
	}
}
