package com.evvirio.mph.component;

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

import backend.BackendServer;
import backend.Store;
import com.evvirio.mph.appglobal.MyApplication;
import com.example.trafficmanager3.R;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's intersection list, setting a state, and the list's session renewed, against the backend stand-in */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
	private static Store store;

	@BeforeClass
	public static void startBackend() throws Exception {
		store = BackendServer.start().store;
	}

	@Before
	public void loggedOut() {
		MyApplication.currentUser = null;
		MyApplication.setLoggedIn(false);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void logInAs(String token, String password) throws Exception {
		MyApplication.setUserInfo(Store.userInfo(store.find("users", "userId", "1001")).toString());
		MyApplication.setToken(token);
		MyApplication.currentUser.password = password;
		MyApplication.setLoggedIn(true);
	}

	/** The admin list, once its answer has filled it */
	private static ActivityAdmin loadedList() throws Exception {
		ActivityAdmin admin = Robolectric.buildActivity(ActivityAdmin.class).setup().get();
		waitFor(() -> admin.adapter != null);
		return admin;
	}

	/** A row's name and state as shown */
	private static String row(ListView list, int position) {
		android.view.View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(android.R.id.text1)).getText() + " "
				+ ((TextView) view.findViewById(android.R.id.text2)).getText();
	}

	@Test
	public void listsTheIntersectionsWithTheirStatesAndRefreshReloads() throws Exception {
		logInAs(store.newSession("1001"), "pass1001");
		ActivityAdmin admin = loadedList();
		assertEquals("路口状态", ((TextView) admin.findViewById(R.id.title)).getText().toString());
		assertEquals(2, admin.listView.getAdapter().getCount());
		assertEquals("香港中路-山东路 已开启", row(admin.listView, 0));
		assertEquals("东海西路-福州南路 已关闭", row(admin.listView, 1));

		admin.adapter = null;
		admin.findViewById(R.id.refresh).performClick();
		waitFor(() -> admin.adapter != null);
		assertEquals(2, admin.listView.getAdapter().getCount());
	}

	@Test
	public void aChosenStateReturnsToTheListWhichShowsIt() throws Exception {
		logInAs(store.newSession("1001"), "pass1001");
		ActivityAdmin admin = loadedList();
		admin.listView.performItemClick(null, 1, 1);
		Intent open = shadowOf(admin).getNextStartedActivityForResult().intent;
		assertEquals(ActivityAdminIntersectionStatus.class.getName(), open.getComponent().getClassName());

		ActivityAdminIntersectionStatus picker = Robolectric.buildActivity(ActivityAdminIntersectionStatus.class, open).setup().get();
		ListView options = (ListView) picker.findViewById(R.id.listview);
		assertEquals(4, options.getAdapter().getCount());
		assertEquals("开启30分钟", ((TextView) options.getAdapter().getView(0, null, options)).getText().toString());
		options.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		shadowOf(admin).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("东海西路-福州南路 已开启", row(admin.listView, 1));

		// "关闭" (code 0) turns it off again
		picker = Robolectric.buildActivity(ActivityAdminIntersectionStatus.class, open).setup().get();
		options = (ListView) picker.findViewById(R.id.listview);
		options.performItemClick(null, 3, 3);
		shadowOf(admin).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("东海西路-福州南路 已关闭", row(admin.listView, 1));
	}

	@Test
	public void anExpiredSessionIsRenewedAndTheListAskedAgain() throws Exception {
		logInAs("expired", "pass1001");
		ActivityAdmin admin = loadedList();
		assertEquals(2, admin.listView.getAdapter().getCount());
		assertNotEquals("expired", MyApplication.currentUser.token);
		assertNotNull(store.userOfToken(MyApplication.currentUser.token));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aFailedRenewalOpensTheLoginScreen() throws Exception {
		logInAs("expired", "wrong");
		Robolectric.buildActivity(ActivityAdmin.class).setup();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(ActivityLogin.class.getName(), next[0].getComponent().getClassName());
		waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backAsksBeforeLeavingTheListAndThePickerGoesBackWithoutAChoice() throws Exception {
		logInAs(store.newSession("1001"), "pass1001");
		ActivityAdmin admin = loadedList();
		admin.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!admin.isFinishing() && !dialog.isShowing());
		admin.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(admin.isFinishing());

		admin.listView.performItemClick(null, 0, 0);
		Intent open = shadowOf(admin).getNextStartedActivityForResult().intent;
		ActivityAdminIntersectionStatus picker = Robolectric.buildActivity(ActivityAdminIntersectionStatus.class, open).setup().get();
		picker.findViewById(R.id.back).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}
}
