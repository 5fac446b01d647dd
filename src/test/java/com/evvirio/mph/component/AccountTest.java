package com.evvirio.mph.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.BackendServer;
import backend.Store;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.ui.datastruct.VersionInformation;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.traffic.activity.ActivityMainLoginRegister;
import com.evvirio.traffic.activity.MainActivity;
import com.example.trafficmanager3.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register with the code check, feedback, version update and session expiry, against the backend stand-in */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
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

	/** The next screen started, once one of this class (or with this action) is */
	private static Intent started(String screenOrAction) throws Exception {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& (screenOrAction.equals(next[0].getAction()) || next[0].getComponent() != null
						&& next[0].getComponent().getClassName().equals(screenOrAction)));
		return next[0];
	}

	private static Intent started(Class<?> screen) throws Exception {
		return started(screen.getName());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void logInAs(String userId, String token, String password) throws Exception {
		MyApplication.setUserInfo(Store.userInfo(store.find("users", "userId", userId)).toString());
		MyApplication.setToken(token);
		MyApplication.currentUser.password = password;
		MyApplication.setLoggedIn(true);
	}

	private static int feedbackOf(String userId, String message) throws Exception {
		JSONArray feedback = store.table("feedback");
		int count = 0;
		for (int i = 0; i < feedback.length(); i++) {
			JSONObject row = feedback.getJSONObject(i);
			count += row.getString("userId").equals(userId) && row.getString("message").equals(message) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void logInRefusesEmptyFieldsAndWrongPairThenLogsInWithRightPair() throws Exception {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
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
		waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(MyApplication.isLoggedIn());

		type(login, R.id.password, "pass1001");
		login.findViewById(R.id.login).performClick();
		started(MainActivity.class);
		assertTrue(MyApplication.isLoggedIn());
		assertEquals("1001", MyApplication.currentUser.getUserId());
		assertEquals("pass1001", MyApplication.currentUser.getPassword());
		assertEquals("1001", store.userOfToken(MyApplication.currentUser.token).getString("userId"));
		assertEquals(MyApplication.currentUser.token, DeviceUtils.getDeviceToken(login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerChecksTheCodeThenTheNewUserLogsIn() throws Exception {
		ActivityMainLoginRegister entry = Robolectric.buildActivity(ActivityMainLoginRegister.class).setup().get();
		entry.findViewById(R.id.register).performClick();
		ActivityProtocol protocol = Robolectric.buildActivity(ActivityProtocol.class, started(ActivityProtocol.class)).setup().get();
		assertTrue(((TextView) protocol.findViewById(R.id.content)).getText().toString().startsWith("用户注册协议"));
		protocol.findViewById(R.id.check).performClick();

		ActivityRegitster register = Robolectric.buildActivity(ActivityRegitster.class, started(ActivityRegitster.class)).setup().get();
		type(register, R.id.phone, "13900000005");
		type(register, R.id.password, "pw0005");
		type(register, R.id.password_again, "pw0005");
		type(register, R.id.name, "王五");
		register.findViewById(R.id.id_photo).performClick();
		Intent camera = shadowOf(register).getNextStartedActivityForResult().intent;
		shadowOf(register).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		register.findViewById(R.id.register).performClick();

		Intent checkIntent = started(ActivityIDCheck.class);
		assertEquals("13900000005", checkIntent.getStringExtra("phone"));
		String userId = store.find("users", "phone", "13900000005").getString("userId");
		assertFalse(store.find("photos", "userId", userId).getString("idPhoto").isEmpty());
		ActivityIDCheck check = Robolectric.buildActivity(ActivityIDCheck.class, checkIntent).setup().get();
		check.findViewById(R.id.register_get_verify_code_button).performClick();
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(check.findViewById(R.id.register_get_verify_code_button).isEnabled());
		String code = store.find("codes", "phone", "13900000005").getString("code");

		type(check, R.id.code, code.equals("000000") ? "111111" : "000000");
		check.findViewById(R.id.next).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(check, R.id.code, code);
		check.findViewById(R.id.next).performClick();
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, started(ActivityLogin.class)).setup().get();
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
		logInAs("1002", store.newSession("1002"), "pass1002");
		ActivityFeedBack feedback = Robolectric.buildActivity(ActivityFeedBack.class).setup().get();
		type(feedback, R.id.feedback_message, "希望增加夜间模式");
		feedback.findViewById(R.id.send_feedback_request).performClick();
		waitFor(() -> "反馈已发送，谢谢您的意见".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, feedbackOf("1002", "希望增加夜间模式"));
		assertEquals("", ((EditText) feedback.findViewById(R.id.feedback_message)).getText().toString());
	}

	@Test
	public void expiredSessionLogsInAgainAndResendsOrOpensLogin() throws Exception {
		logInAs("1001", "expired", "pass1001");
		ActivityFeedBack feedback = Robolectric.buildActivity(ActivityFeedBack.class).setup().get();
		type(feedback, R.id.feedback_message, "过期后发送");
		feedback.findViewById(R.id.send_feedback_request).performClick();
		waitFor(() -> "反馈已发送，谢谢您的意见".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, feedbackOf("1001", "过期后发送"));
		assertEquals("1001", store.userOfToken(MyApplication.currentUser.token).getString("userId"));

		logInAs("1001", "expired", "changed");
		type(feedback, R.id.feedback_message, "登录失败");
		feedback.findViewById(R.id.send_feedback_request).performClick();
		started(ActivityLogin.class);
		waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, feedbackOf("1001", "登录失败"));
		assertFalse(MyApplication.isLoggedIn());
	}

	@Test
	public void personalAndPasswordPagesRecordTheirVisits() throws Exception {
		logInAs("1001", store.newSession("1001"), "pass1001");
		Robolectric.buildActivity(ActivityModifyInformation.class).setup();
		Robolectric.buildActivity(ActivityFrogetPassWord.class).setup();
		waitFor(() -> store.find("records", "type", "16") != null && store.find("records", "type", "17") != null);
		assertEquals("1001", store.find("records", "type", "17").getString("userId"));
	}

	@Test
	public void aboutFindsTheNewVersionWhoseScreenFollowsItsDownload() throws Exception {
		ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		about.findViewById(R.id.check_update).performClick();
		Intent intent = started(ActivitySofewareVersionInformation.class);
		VersionInformation version = intent.getParcelableExtra("VersionInformation");
		assertEquals("1.1", version.getVersionName());

		ActivitySofewareVersionInformation screen = Robolectric.buildActivity(ActivitySofewareVersionInformation.class, intent).setup().get();
		assertEquals("新版本：1.1", ((TextView) screen.findViewById(R.id.version_name)).getText().toString());
		ProgressBar progress = (ProgressBar) screen.findViewById(R.id.progressBar);
		assertEquals(View.GONE, progress.getVisibility());
		screen.sendBroadcast(new Intent(screen.getString(R.string.action_download_progress)).putExtra("type", 3).putExtra("progress", 40));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40, progress.getProgress());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.continue_download).getVisibility());

		screen.findViewById(R.id.continue_download).performClick();
		waitFor(() -> screen.findViewById(R.id.download_complete_layout).getVisibility() == View.VISIBLE);
		assertEquals(100, progress.getProgress());
		assertEquals(View.GONE, screen.findViewById(R.id.stop_download).getVisibility());
		Intent install = started(Intent.ACTION_VIEW);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(204800, new File(install.getData().getPath()).length());
	}
}
