/*
 * Sends push messages through a local push server and checks what ConnectService delivers to the
 * app's state, screens and notifications. Before each test user 1001 is logged in and the service
 * started. startService waits for a unique type-99 marker added last, so everything the server
 * held has arrived before a test goes on. Tests then add messages with Push.add and poll with
 * await until the screens or the AppGlobalState reminder lists show them. After each test the
 * service is destroyed.
 */
package com.evvirio.mph.pushserver;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Push;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.ActivityFeedBack;
import com.evvirio.mph.component.ActivityHome;
import com.evvirio.mph.component.ActivityReminder;
import com.evvirio.mph.component.ActivityReminderSub;
import com.evvirio.mph.component.ActivityStart;
import com.evvirio.mph.ui.reminder.ListViewSubReminder;
import com.evvirio.traffic.activity.MainActivity;
import com.example.trafficmanager3.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Push messages from the stand-in through ConnectService/ConnectionManager to the screens */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String PHONE = "13800000001";
	/**
	 * Fields are separated by "_#"; the tests below read the description, the temperature range,
	 * car wash, dressing and air quality values from them.
	 */
	private static final String WEATHER = "晴_#0_#15℃~25℃_#适宜_#短袖_#优";
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Replaced each time startService runs and destroyed after every test.
	 */
	private ServiceController<ConnectService> service;

	/** User 1001 logged in, the push service started, and what the server held for him arrived */
	@Before
	public void connect() throws Exception {
		logIn("1001");
		saveUser("1001", MyApplication.currentUser.token, true);
		startService();
	}

	/** Starts the push service and waits for what the server holds for the user */
	private void startService() throws Exception {
		// a message of no type the app knows, last of what the server holds: when it came, all had
		final String mark = "mark " + System.nanoTime();
		Push.add(99, "", mark);
		service = Robolectric.buildService(ConnectService.class).create().startCommand(0, 1);
		await(() -> {
			// The newest type-99 message must carry this run's marker; nanoTime keeps markers from
			// earlier starts from matching.
			List marks = AppGlobalState.getInstance(context).getMessages(99);
			return marks != null && mark.equals(((DataConnectMessage) marks.get(0)).getContent().getValue());
		});
	}

	@After
	public void disconnect() {
		service.destroy();
	}

	private List<Notification> notifications() {
		// Robolectric's shadow lists every notification posted so far, so tests compare counts
		// taken before and after.
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private Notification notification(String title) {
		for (Notification notification : notifications()) {
			// Notifications are matched by title; null is returned when none matches.
			if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
				return notification;
			}
		}
		return null;
	}

	private static ListView rows(Activity activity, int id) {
		ListView list = (ListView) activity.findViewById(id);
		// Robolectric lays out no ListView rows by itself; without this, getChildAt returns
		// nothing to click or read.
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void pushedWeatherAndRestrictionShowOnTheHomeScreen() throws Exception {
		// as the app reaches it: the splash (which starts the running push service), 3 s, home
		open(ActivityStart.class);
		// Three seconds is the splash delay, after which the home screen has been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity home = open(MainActivity.class, started(MainActivity.class));
		Push.add(21, "", WEATHER);
		Push.add(22, "", "{\"number\":[\"4\",\"9\"]}");
		// The 15℃~25℃ range shows as "25°" maximum and "15°" minimum. The restriction message's
		// second number fills traffic_rule2.
		await(() -> "25°".equals(text(home, R.id.max_temperature)) && "9".equals(text(home, R.id.traffic_rule2)));
		assertEquals("15°", text(home, R.id.min_temperature));
		assertEquals("适宜", text(home, R.id.carwash));
		assertEquals("短袖", text(home, R.id.dressing));
		assertEquals("优", text(home, R.id.pm25));
		assertEquals("4", text(home, R.id.traffic_rule1));
	}

	/** The older home's bar reads the same weather message; "-1" shows no restriction */
	@Test
	public void olderHomeShowsTheSameWeatherAndNoRestriction() throws Exception {
		Activity home = open(ActivityHome.class);
		// A restriction of "-1" must show a single no-restriction image instead of numbers.
		Push.add(22, "", "{\"number\":[\"-1\"]}");
		Push.add(21, "", WEATHER);
		LinearLayout numbers = (LinearLayout) home.findViewById(R.id.restrict_number);
		await(() -> "15℃~25℃".equals(text(home, R.id.temperature)) && numbers.getChildCount() == 1
				&& shadowOf(((ImageView) numbers.getChildAt(0)).getDrawable()).getCreatedFromResId() == R.drawable.restrict_number_3_no);
		assertEquals("晴", text(home, R.id.weatherdescription));
		assertEquals("优", text(home, R.id.pm));
	}

	@Test
	public void twoRemindersListedAndOneOpenedLargeAndClosed() throws Exception {
		// The type extra picks which reminders are listed; the empty prompt shows until some
		// arrive.
		ActivityReminder screen = open(ActivityReminder.class, new Intent().putExtra("type", 5));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.prompt).getVisibility());
		Push.add(5, PHONE, "违法处理甲_#2016-05-11 08:00_#请处理第一条违法。");
		Push.add(5, PHONE, "违法处理乙_#2016-05-11 09:00_#请处理第二条违法。");
		ListView list = (ListView) screen.findViewById(R.id.datas);
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals(View.GONE, screen.findViewById(R.id.prompt).getVisibility());

		// Either reminder may be in the first row, so either title is accepted as long as its text
		// matches.
		rows(screen, R.id.datas).getChildAt(0).performClick();
		View big = screen.findViewById(R.id.bigstruct);
		assertEquals(View.VISIBLE, big.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		String title = text(screen, R.id.reminder_big_title);
		assertTrue(title.equals("违法处理甲") || title.equals("违法处理乙"));
		assertEquals(title.equals("违法处理甲") ? "请处理第一条违法。" : "请处理第二条违法。", text(screen, R.id.reminder_big_text));

		((ViewGroup) big).getChildAt(0).performClick();
		assertEquals(View.GONE, big.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	/** Back on a public type's reminders (6) while logged out: still no message bar */
	@Test
	public void publicRemindersShowNoMessageBarWhenReturnedTo() throws Exception {
		logOut();
		ActivityController<ActivityReminder> controller = Robolectric.buildActivity(ActivityReminder.class,
				new Intent(context, ActivityReminder.class).putExtra("type", 6)).setup();
		// The full pause, stop, restart and resume cycle repeats the return to the screen, where
		// the bar must still stay hidden.
		controller.pause().stop().restart().resume();
		assertEquals(View.GONE, controller.get().findViewById(R.id.message_bar).getVisibility());
	}

	/** Unsubscribing is kept, and a category not subscribed to raises no notification */
	@Test
	public void subscribingIsStored() throws Exception {
		Activity screen = open(ActivityReminderSub.class);
		// The first row is the category of type 9; clicking its checked box unsubscribes and
		// stores that.
		CheckBox motorVehicle = (CheckBox) rows(screen, R.id.listview).getChildAt(0).findViewById(R.id.sub_reminder_check);
		assertTrue(motorVehicle.isChecked());
		motorVehicle.performClick();
		assertFalse(ListViewSubReminder.isSubscribed(context, 9));

		screen = open(ActivityReminderSub.class);
		ListView rows = rows(screen, R.id.listview);
		assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.sub_reminder_check)).isChecked());
		assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.sub_reminder_check)).isChecked());

		int before = notifications().size();
		Push.add(9, PHONE, "年检到期_#2016-05-11_#车辆年检到期。");
		Push.add(4, PHONE, "换证提醒_#2016-05-11_#驾驶证即将到期。");
		// Both reminders are stored, but only the subscribed type 4 raises a notification, so the
		// count grows by one.
		await(() -> AppGlobalState.getInstance(context).getReminders(9).size() > 0
				&& AppGlobalState.getInstance(context).getReminders(4).size() > 0);
		assertEquals(before + 1, notifications().size());
		assertTrue(notification("换证提醒") != null);
	}

	/** A session renewed on a resend is told to the push server, which then sends the user's own reminders */
	@Test
	public void renewedSessionGetsTheUsersOwnReminders() throws Exception {
		// connected with an expired session, the app counts as a guest
		service.destroy();
		Thread.sleep(300); // the old connection closes
		// An expired token with the right password lets the app renew the session when a request
		// is resent.
		logIn("1001", "expired", "pass1001");
		startService();
		final String value = "换证提醒_#2016-05-12_#" + System.nanoTime();
		Push.add(3, PHONE, value);
		Activity feedback = open(ActivityFeedBack.class);
		// Sending feedback is the request whose resend renews the session and passes it on to the
		// push server.
		type(feedback, R.id.feedback_message, "续期后");
		feedback.findViewById(R.id.send_feedback_request).performClick();
		await(() -> {
			// The type-3 reminder addressed to the user's phone arrives only after the renewed
			// session has reached the push server.
			List reminders = AppGlobalState.getInstance(context).getReminders(3);
			return !reminders.isEmpty() && value.equals(((DataConnectMessage) reminders.get(0)).getContent().getValue());
		});
	}

	/** The badge counts the reminders not opened yet */
	@Test
	public void badgeCountsUnreadReminders() throws Exception {
		// A controller is kept so the same home screen can be paused and resumed later.
		ActivityController<ActivityHome> homeController = Robolectric.buildActivity(ActivityHome.class).setup();
		TextView badge = (TextView) homeController.get().findViewById(R.id.nav_button_num);
		int before = AppGlobalState.getInstance(context).getReminderCount();
		Push.add(11, "", "路况提示甲_#2016-05-11_#第一条。");
		Push.add(11, "", "路况提示乙_#2016-05-11_#第二条。");
		await(() -> String.valueOf(before + 2).equals(badge.getText().toString()));
		assertEquals(View.VISIBLE, badge.getVisibility());

		homeController.pause().stop();
		ActivityReminder screen = open(ActivityReminder.class, new Intent().putExtra("type", 11));
		// Opening one of the two new reminders marks it read, so after resuming the badge drops by
		// one.
		rows(screen, R.id.datas).getChildAt(0).performClick();
		screen.finish();
		homeController.restart().resume();
		assertEquals(String.valueOf(before + 1), badge.getText().toString());
	}

	/** A personal reminder raises a notification opening its reminders; a public one does not */
	@Test
	public void personalReminderRaisesNotification() throws Exception {
		int before = notifications().size();
		Push.add(2, PHONE, "违法停车_#2016-05-11 10:00_#您的车辆在东海路违法停车。");
		Push.add(6, "", "道路结冰_#2016-05-11 06:00_#路面结冰，注意安全。");
		// The public type-6 reminder is waited for as well, so its lack of a notification is
		// checked only once it has arrived.
		await(() -> AppGlobalState.getInstance(context).getReminders(6).size() > 0
				&& notifications().size() > before);
		assertEquals(before + 1, notifications().size());
		Notification notification = notification("违法停车");

		Intent reminders = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ActivityReminder.class.getName(), reminders.getComponent().getClassName());
		// The notification opens the reminders screen with type 102, not the pushed type 2.
		assertEquals(102, reminders.getIntExtra("type", -1));
		Activity screen = open(ActivityReminder.class, reminders);
		ListView list = rows(screen, R.id.datas);
		boolean listed = false;
		// Every row is scanned because the order of the listed reminders is not fixed.
		for (int i = 0; i < list.getChildCount(); i++) {
			listed |= "违法停车".equals(((TextView) list.getChildAt(i).findViewById(R.id.reminder_title)).getText().toString());
		}
		assertTrue(listed);

		// connected again, the server sends all it holds again: no second notification
		service.destroy();
		Thread.sleep(300); // the old connection closes
		startService();
		// startService returns only after its marker, added last, has arrived, so all resent
		// messages have been handled before the count is taken.
		assertEquals(before + 1, notifications().size());
	}
}
