/*
 * Drives the account screens end to end against the test backend: logging in, registering through
 * the agreement and code check, sending feedback, recovering from an expired session, recording
 * page visits and updating the app. Each test opens screens with Robolectric, clicks, waits with
 * await for answers that arrive on worker threads, then checks both the screens and the rows the
 * backend stored.
 */
package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import backend.Store;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.datastruct.VersionInformation;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.traffic.activity.ActivityMainLoginRegister;
import com.evvirio.traffic.activity.MainActivity;
import com.example.trafficmanager3.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in, register with the code check, feedback, version update and session expiry, against the backend stand-in */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The backend's data, shared by all tests of the class; it is read to check what the app sent.
	 */
	private static Store store;

	@BeforeClass
	public static void startBackend() throws Exception {
		store = backend();
	}

	/**
	 * Every test starts with no user known and nobody logged in, since MyApplication keeps that
	 * state in static members across tests.
	 */
	@Before
	public void loggedOut() {
		logOut();
	}

	/**
	 * Counts feedback rows whose userId and message both match; rows (1002, A), (1002, B) and
	 * (1001, A) give 1 for 1002 and A. The tests expect exactly 1, so a duplicate send would fail
	 * them.
	 */
	private static int feedbackOf(String userId, String message) throws Exception {
		JSONArray feedback = store.table("feedback");
		int count = 0;
		for (int i = 0; i < feedback.length(); i++) {
			JSONObject row = feedback.getJSONObject(i);
			count += row.getString("userId").equals(userId) && row.getString("message").equals(message) ? 1 : 0;
		}
		return count;
	}

	/**
	 * The empty-phone check runs before the password check and both answer with a toast at once,
	 * so no waiting is needed; the server's refusal of a wrong pair comes later and is awaited.
	 */
	@Test
	public void logInRefusesEmptyFieldsAndWrongPairThenLogsInWithRightPair() throws Exception {
		ActivityLogin login = open(ActivityLogin.class);
		type(login, R.id.phone, "");
		type(login, R.id.password, "pass1001");
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.phone, "13800000001");
		type(login, R.id.password, "");
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.password, "wrong");
		login.findViewById(R.id.login).performClick();
		await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(MyApplication.isLoggedIn());

		type(login, R.id.password, "pass1001");
		login.findViewById(R.id.login).performClick();
		started(MainActivity.class);
		assertTrue(MyApplication.isLoggedIn());
		assertEquals("1001", MyApplication.currentUser.getUserId());
		assertEquals("pass1001", MyApplication.currentUser.getPassword());
		// The session token the app now holds must belong to user 1001 in the backend and be the
		// one saved on the device.
		assertEquals("1001", store.userOfToken(MyApplication.currentUser.token).getString("userId"));
		assertEquals(MyApplication.currentUser.token, DeviceUtils.getDeviceToken(login));
		assertTrue(login.isFinishing());
	}

	/**
	 * Walks the entry, agreement, register form, code check and login screens, each opened from
	 * the intent the previous one started.
	 */
	@Test
	public void registerChecksTheCodeThenTheNewUserLogsIn() throws Exception {
		ActivityMainLoginRegister entry = open(ActivityMainLoginRegister.class);
		entry.findViewById(R.id.register).performClick();
		ActivityProtocol protocol = open(ActivityProtocol.class, started(ActivityProtocol.class));
		assertTrue(text(protocol, R.id.content).startsWith("用户注册协议"));
		protocol.findViewById(R.id.check).performClick();

		ActivityRegitster register = open(ActivityRegitster.class, started(ActivityRegitster.class));
		type(register, R.id.phone, "13900000005");
		type(register, R.id.password, "pw0005");
		type(register, R.id.password_again, "pw0005");
		type(register, R.id.name, "王五");
		register.findViewById(R.id.id_photo).performClick();
		// The camera intent is answered with an 8 by 8 bitmap so the form has an ID photo to
		// upload.
		Intent camera = shadowOf(register).getNextStartedActivity();
		shadowOf(register).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		register.findViewById(R.id.register).performClick();

		Intent checkIntent = started(ActivityIDCheck.class);
		assertEquals("13900000005", checkIntent.getStringExtra("phone"));
		String userId = store.find("users", "phone", "13900000005").getString("userId");
		assertFalse(store.find("photos", "userId", userId).getString("idPhoto").isEmpty());
		ActivityIDCheck check = open(ActivityIDCheck.class, checkIntent);
		check.findViewById(R.id.register_get_verify_code_button).performClick();
		await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(check.findViewById(R.id.register_get_verify_code_button).isEnabled());
		String code = store.find("codes", "phone", "13900000005").getString("code");

		// Picks a code certain to differ from the real one: 111111 if the real code is 000000,
		// else 000000.
		type(check, R.id.code, code.equals("000000") ? "111111" : "000000");
		check.findViewById(R.id.next).performClick();
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(check, R.id.code, code);
		check.findViewById(R.id.next).performClick();
		ActivityLogin login = open(ActivityLogin.class, started(ActivityLogin.class));
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

		type(login, R.id.phone, "13900000005");
		type(login, R.id.password, "pw0005");
		login.findViewById(R.id.login).performClick();
		started(MainActivity.class);
		assertEquals(userId, MyApplication.currentUser.getUserId());
		assertEquals("王五", MyApplication.currentUser.getUserName());
	}

	@Test
	public void feedbackIsStoredUnderTheUser() throws Exception {
		logIn("1002");
		ActivityFeedBack feedback = open(ActivityFeedBack.class);
		type(feedback, R.id.feedback_message, "希望增加夜间模式");
		feedback.findViewById(R.id.send_feedback_request).performClick();
		await(() -> "反馈已发送，谢谢您的意见".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, feedbackOf("1002", "希望增加夜间模式"));
		// A successful send also clears the message field.
		assertEquals("", text(feedback, R.id.feedback_message));
	}

	/**
	 * With nobody logged in, the feedback screen opens login at once and finishes itself.
	 */
	@Test
	public void feedbackWithoutASessionOpensTheLoginScreen() throws Exception {
		ActivityFeedBack feedback = open(ActivityFeedBack.class);
		started(ActivityLogin.class);
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void expiredSessionLogsInAgainAndResendsOrOpensLogin() throws Exception {
		// A token the backend does not accept, with the right password: the app must log in again,
		// get a new token and still send the message once.
		logIn("1001", "expired", "pass1001");
		ActivityFeedBack feedback = open(ActivityFeedBack.class);
		type(feedback, R.id.feedback_message, "过期后发送");
		feedback.findViewById(R.id.send_feedback_request).performClick();
		await(() -> "反馈已发送，谢谢您的意见".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, feedbackOf("1001", "过期后发送"));
		assertEquals("1001", store.userOfToken(MyApplication.currentUser.token).getString("userId"));

		// Now the kept password is wrong too, so logging in again fails: the app opens login,
		// shows the expiry toast, drops the message and logs out.
		logIn("1001", "expired", "changed");
		type(feedback, R.id.feedback_message, "登录失败");
		feedback.findViewById(R.id.send_feedback_request).performClick();
		started(ActivityLogin.class);
		await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, feedbackOf("1001", "登录失败"));
		assertFalse(MyApplication.isLoggedIn());
	}

	@Test
	public void personalAndPasswordPagesRecordTheirVisits() throws Exception {
		logIn("1001");
		open(ActivityModifyInformation.class);
		open(ActivityFrogetPassWord.class);
		// Both pages record their visit on the server in the background, so the test waits for
		// rows of type 16 and 17.
		await(() -> store.find("records", "type", "16") != null && store.find("records", "type", "17") != null);
		assertEquals("1001", store.find("records", "type", "17").getString("userId"));
	}

	@Test
	public void aboutFindsTheNewVersionWhoseScreenFollowsItsDownload() throws Exception {
		// The installed version is 1.0 and the backend offers 1.1, so checking for updates opens
		// the version screen with that information.
		ActivityAbout about = open(ActivityAbout.class);
		assertEquals("当前版本：1.0", text(about, R.id.version));
		about.findViewById(R.id.check_update).performClick();
		Intent intent = started(ActivitySofewareVersionInformation.class);
		VersionInformation version = intent.getParcelableExtra("VersionInformation");
		assertEquals("1.1", version.getVersionName());

		ActivitySofewareVersionInformation screen = open(ActivitySofewareVersionInformation.class, intent);
		assertEquals("新版本：1.1", text(screen, R.id.version_name));
		ProgressBar progress = (ProgressBar) screen.findViewById(R.id.progressBar);
		assertEquals(View.GONE, progress.getVisibility());
		// A progress broadcast with type 3 and progress 40 must move the bar to 40 and show the
		// continue button.
		screen.sendBroadcast(new Intent(screen.getString(R.string.action_download_progress)).putExtra("type", 3).putExtra("progress", 40));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40, progress.getProgress());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.continue_download).getVisibility());

		// Continuing runs the download to completion; the screen then starts an install view
		// intent for the APK, whose file must be 204800 bytes long.
		screen.findViewById(R.id.continue_download).performClick();
		await(() -> screen.findViewById(R.id.download_complete_layout).getVisibility() == View.VISIBLE);
		assertEquals(100, progress.getProgress());
		assertEquals(View.GONE, screen.findViewById(R.id.stop_download).getVisibility());
		Intent[] install = new Intent[1];
		await(() -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(204800, new File(install[0].getData().getPath()).length());
	}
}
