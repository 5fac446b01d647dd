/*
 * Tests the admin screen against the backend store from TestSupport. It covers the intersection
 * list loaded after login, the state picker the list starts for a result, and what an expired
 * token leads to: a renewed session, or the login screen when renewal fails. Each test starts
 * logged out and then logs in user 1001, so the rows come from the same seeded data. The list
 * loads asynchronously, so loadedList and the refresh check wait until the activity's adapter
 * field is no longer null before reading rows.
 */
package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.mph.appglobal.MyApplication;
import com.example.trafficmanager3.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's intersection list, setting a state, and the list's session renewed, against the backend stand-in */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
	@Before
	public void loggedOut() {
		logOut();
	}

	/** The admin list, once its answer has filled it */
	private static ActivityAdmin loadedList() throws Exception {
		ActivityAdmin admin = open(ActivityAdmin.class);
		await(() -> admin.adapter != null);
		return admin;
	}

	/** A row's name and state as shown */
	private static String row(ListView list, int position) {
		android.view.View view = list.getAdapter().getView(position, null, list);
		// Each row shows the intersection name in text1 and its state in text2, joined here by a
		// space.
		return text(view, android.R.id.text1) + " " + text(view, android.R.id.text2);
	}

	@Test
	public void listsTheIntersectionsWithTheirStatesAndRefreshReloads() throws Exception {
		logIn("1001");
		ActivityAdmin admin = loadedList();
		assertEquals("路口状态", text(admin, R.id.title));
		assertEquals(2, admin.listView.getAdapter().getCount());
		assertEquals("香港中路-山东路 已开启", row(admin.listView, 0));
		assertEquals("东海西路-福州南路 已关闭", row(admin.listView, 1));

		// Clearing the adapter first means the wait below only passes once Refresh has loaded the
		// list again, not on the earlier load.
		admin.adapter = null;
		admin.findViewById(R.id.refresh).performClick();
		await(() -> admin.adapter != null);
		assertEquals(2, admin.listView.getAdapter().getCount());
	}

	@Test
	public void aChosenStateReturnsToTheListWhichShowsIt() throws Exception {
		logIn("1001");
		ActivityAdmin admin = loadedList();
		// A null view is enough for the item click. The admin then starts
		// ActivityAdminIntersectionStatus for a result, which is read from the shadow.
		admin.listView.performItemClick(null, 1, 1);
		Intent picking = shadowOf(admin).getNextStartedActivityForResult().intent;
		assertEquals(ActivityAdminIntersectionStatus.class.getName(), picking.getComponent().getClassName());

		ActivityAdminIntersectionStatus picker = open(ActivityAdminIntersectionStatus.class, picking);
		ListView options = (ListView) picker.findViewById(R.id.listview);
		// The picker offers four options: index 0 opens for 30 minutes, and index 3 (below)
		// closes.
		assertEquals(4, options.getAdapter().getCount());
		assertEquals("开启30分钟", ((TextView) options.getAdapter().getView(0, null, options)).getText().toString());
		options.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		// The picker's result intent is delivered to the admin explicitly. The admin then updates
		// row 1 to the chosen state.
		shadowOf(admin).receiveResult(picking, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("东海西路-福州南路 已开启", row(admin.listView, 1));

		// "关闭" (code 0) turns it off again
		picker = open(ActivityAdminIntersectionStatus.class, picking);
		options = (ListView) picker.findViewById(R.id.listview);
		options.performItemClick(null, 3, 3);
		shadowOf(admin).receiveResult(picking, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("东海西路-福州南路 已关闭", row(admin.listView, 1));
	}

	@Test
	public void anExpiredSessionIsRenewedAndTheListAskedAgain() throws Exception {
		// The session starts with the token "expired" and a matching password. The list still
		// loads, which shows the session was renewed and the request made again.
		logIn("1001", "expired", "pass1001");
		ActivityAdmin admin = loadedList();
		assertEquals(2, admin.listView.getAdapter().getCount());
		// After renewal the token has changed, the backend maps the new token to a user, and no
		// toast was raised.
		assertNotEquals("expired", MyApplication.currentUser.token);
		assertNotNull(backend().userOfToken(MyApplication.currentUser.token));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aFailedRenewalOpensTheLoginScreen() throws Exception {
		// With a wrong password the renewal fails, so the login screen is started and the expiry
		// toast follows.
		logIn("1001", "expired", "wrong");
		open(ActivityAdmin.class);
		started(ActivityLogin.class);
		await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backAsksBeforeLeavingTheListAndThePickerGoesBackWithoutAChoice() throws Exception {
		logIn("1001");
		ActivityAdmin admin = loadedList();
		admin.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The negative button only closes the dialog, leaving the admin open. The positive button
		// below finishes the admin.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!admin.isFinishing() && !dialog.isShowing());
		admin.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(admin.isFinishing());

		// The finishing admin still handles the row click here, so the picker's own back button
		// can be checked.
		admin.listView.performItemClick(null, 0, 0);
		Intent picking = shadowOf(admin).getNextStartedActivityForResult().intent;
		ActivityAdminIntersectionStatus picker = open(ActivityAdminIntersectionStatus.class, picking);
		picker.findViewById(R.id.back).performClick();
		assertTrue(picker.isFinishing());
		// Leaving through the back button gives RESULT_CANCELED, so no state comes back to the
		// list.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}
}
