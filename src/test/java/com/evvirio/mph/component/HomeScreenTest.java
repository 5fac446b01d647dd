/*
 * Checks ActivityHome, which the home button of another screen starts, and the parts its buttons
 * switch between. One test reads the logged-in user's phone number and the reminder rows. The
 * other adds a pushed reminder to AppGlobalState, sends the StringTable "t" broadcast and checks
 * that the first reminder row's count went up by one. Both begin from logOut, so the guest test
 * sees no user.
 */
package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.pushserver.DataConnectMessage;

import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import java.util.ArrayList;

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
		// The home button starts ActivityHome, which is opened with the intent it was started
		// with.
		ActivityHome home = open(ActivityHome.class, started(ActivityHome.class));

		assertEquals("13800000001", text(home, R.id.phonenumber));
		assertTrue(home.homePart.isShown());
		home.mineButton.performClick();
		assertTrue(home.minePart.isShown());
		assertEquals("13800000001", text(home.minePart, R.id.mine_phone));
		home.reminderButton.performClick();
		assertTrue(home.reminderPart.isShown());
		// The reminder part has six rows, and the message bar stays hidden.
		assertEquals(6, ((ViewGroup) home.reminderPart.findViewById(R.id.reminder_part_list)).getChildCount());
		assertEquals(View.GONE, home.findViewById(R.id.message_bar).getVisibility());
	}

	/** The text of the reminder part's first row, 交管服务 */
	private static String managementRow(ActivityHome home) {
		return ((TextView) ((ViewGroup) home.reminderPart.findViewById(R.id.reminder_part_list)).getChildAt(0)).getText().toString();
	}

	@Test
	public void guestsMinePartOffersNoFeedbackAndThePushedInspectionCountsAsManagementService() throws Exception {
		logOut();
		ActivityHome home = open(ActivityHome.class);
		// a guest is sent to login for 意见反馈 by the left menu; the older home's 我的 has no such entry
		ArrayList<View> found = new ArrayList<View>();
		// The 我的 part is searched for the feedback menu text, and no view carries it.
		home.minePart.findViewsWithText(found, home.getString(R.string.menu_feedback), View.FIND_VIEWS_WITH_TEXT);
		assertTrue(found.isEmpty());

		home.reminderButton.performClick();
		// The count is taken from the row's digits, so the check holds whatever reminders the
		// shared state already had.
		int count = Integer.parseInt(managementRow(home).replaceAll("\\D", ""));
		DataConnectMessage inspection = new DataConnectMessage();
		inspection.setType(9);
		// A type 9 message is added. The nanoTime suffix makes its content differ from any
		// reminder added before.
		inspection.getContent().setValue("年检提醒_#2016-05-11_#车辆年检到期。 " + System.nanoTime());
		AppGlobalState.getInstance(home).addReminder(inspection);
		home.sendBroadcast(new Intent(StringTable.get("t")));
		// After the broadcast the looper is idled so that the reminder part can redraw the row
		// with the new count.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("交管服务（" + (count + 1) + "）", managementRow(home));
	}
}
