/*
 * Tests the daily sign-in, sign-in record and points exchange screens, whose content is an HTML
 * page in a WebView that calls Java through an interface registered as "application". A test calls
 * that interface's methods directly, as the page would, and watches the other direction by
 * recording every javascript: URL the activity loads. The private await loop runs the main looper
 * one task at a time and notes each newly loaded URL in calls. awaitCall and awaitToast build on
 * that loop to wait for a named page function or a toast. Outcomes are compared with the points
 * and signs tables of a Store that is shared by all tests of the class.
 */
package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import backend.Store;
import com.evvirio.mph.util.DeviceUtils;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in, the sign-in record and the points exchange, against the backend stand-in */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	/**
	 * Set once for the whole class, so rows a test adds stay visible to later tests.
	 */
	private static Store store;
	/** The javascript: calls the page got, in order */
	private final List<String> calls = new ArrayList<String>();
	/**
	 * The URL last added to calls, so a load that stays the latest over many looper tasks is noted
	 * only once.
	 */
	private String last;

	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs once, before the first test.
		store = backend();
	}

	/** The user logged in, his info saved on the device */
	private static void logInSaved(String userId) throws Exception {
		// Saves the user's record on the device, then makes it the session.
		DeviceUtils.saveUserInfo(RuntimeEnvironment.getApplication(), userInfo(userId));
		logIn(userId);
	}

	private static WebView web(Activity activity) {
		return (WebView) activity.findViewById(R.id.adjudication_web);
	}

	/** Runs the main looper task by task, noting each page call, until the condition holds */
	private void await(WebView web, Callable<Boolean> condition) throws Exception {
		// The 15-second limit is wall-clock time. On timeout the failure lists every page call
		// seen so far.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out; page calls: " + calls);
			}
			// When the looper is idle, a short sleep lets other threads post their results.
			// Otherwise exactly one task runs, so two loads made by consecutive tasks are both
			// seen before the next check.
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(20);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			// A null web only waits for the condition and records nothing.
			String url = web == null ? null : loaded(web);
			if (url != last && url != null) {
				calls.add(last = url);
			}
		}
	}

	/** Waits for the page's next call to the function; that call */
	private String awaitCall(WebView web, final String function) throws Exception {
		// Only calls after this point count, so an earlier call of the same function is not
		// returned. If several new calls match, the latest one wins.
		final int from = calls.size();
		final String[] found = new String[1];
		await(web, () -> {
			for (int i = from; i < calls.size(); i++) {
				// The opening parenthesis keeps a function whose name merely starts with this one
				// from matching.
				if (calls.get(i).startsWith("javascript:" + function + "(")) {
					found[0] = calls.get(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private void awaitToast(WebView web, final String text) throws Exception {
		await(web, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signInOnceADay() throws Exception {
		logInSaved("1001");
		ActivitySignIn activity = open(ActivitySignIn.class);
		WebView web = web(activity);
		assertEquals("file:///android_asset/sign_in/SignIn.html", loaded(web));
		// The page finish is fired by hand because the WebView loads nothing, and this is what
		// makes the activity send its first calls.
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/sign_in/SignIn.html");
		assertTrue(awaitCall(web, "setUserInfo").startsWith("javascript:setUserInfo('张伟','"));
		// LocalDate prints yyyy-MM-dd; replacing the dashes gives the underscore form that the
		// setInitSigned list carries.
		String today = LocalDate.now().toString().replace("-", "_");
		assertFalse(awaitCall(web, "setInitSigned").contains(today));
		// Score and day count are kept as strings on the activity and parsed here for the
		// arithmetic below.
		int score = Integer.parseInt(activity.iscore), days = Integer.parseInt(activity.itotle);

		ActivitySignIn.SignInJavaScriptInterface page = (ActivitySignIn.SignInJavaScriptInterface) shadowOf(web)
				.getJavascriptInterface("application");
		// A first sign-in today adds 10 points and one day, and marks today in the list.
		page.signToday();
		assertTrue(awaitCall(web, "setInitSigned").contains(today));
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals(score + 10, Integer.parseInt(activity.iscore));
		assertEquals(days + 1, Integer.parseInt(activity.itotle));

		// the same day again: the stand-in refuses, no points added
		page.signToday();
		// The second sign-in only produces a second logged reply, with ret 1. No new toast
		// appears, and the stored points stay at the first sign-in's total.
		await(web, () -> ShadowLog.getLogsForTag("parseUserSignInFunction").size() == 2);
		assertEquals(1, new JSONObject(ShadowLog.getLogsForTag("parseUserSignInFunction").get(1).msg).getInt("ret"));
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(score + 10, store.find("points", "userId", "1001").getInt("iscore"));
	}

	@Test
	public void recordShowsTheMonthAndPagesToAnother() throws Exception {
		logInSaved("1001");
		// substring(0, 7) keeps yyyy-MM.
		String thisMonth = LocalDate.now().toString().substring(0, 7);
		String lastMonth = LocalDate.now().minusMonths(1).toString().substring(0, 7);
		// A row on the 15th of last month, so paging to that month must show exactly "15".
		store.table("signs").put(new JSONObject().put("userId", "1001").put("date", lastMonth + "-15"));
		ActivitySignInRecord activity = open(ActivitySignInRecord.class);
		WebView web = web(activity);
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/calendar/calendar.html");
		// The expected days come from the table itself, so any rows earlier tests added are
		// allowed for.
		assertEquals("javascript:setlistData('" + signedDays(thisMonth) + "')", awaitCall(web, "setlistData"));
		// signedDays("") matches every date, and its comma-separated length is the total of all
		// sign-ins.
		String total = "javascript:setUserSignDay('" + signedDays("").split(",").length + "')";
		assertEquals(total, awaitCall(web, "setUserSignDay"));

		ActivitySignInRecord.JavaScriptInterface page = (ActivitySignInRecord.JavaScriptInterface) shadowOf(web)
				.getJavascriptInterface("application");
		page.signPageByMonth(lastMonth);
		assertEquals("javascript:setlistData('15')", awaitCall(web, "setlistData"));
		assertEquals(total, awaitCall(web, "setUserSignDay"));
		// a month with no sign-ins shows none, and the total still comes
		page.signPageByMonth("2000-01");
		assertEquals("javascript:setlistData('')", awaitCall(web, "setlistData"));
		assertEquals(total, awaitCall(web, "setUserSignDay"));
	}

	/** The days (dd) user 1001 signed in the month (yyyy-MM, or all), as the stand-in holds them */
	private static String signedDays(String month) throws Exception {
		// Filters rows of user 1001 whose date starts with month. substring(8) keeps the day, so a
		// row ending in -15 gives "15". The days are joined by commas, and the result is empty
		// when nothing matches.
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < store.table("signs").length(); i++) {
			JSONObject row = store.table("signs").getJSONObject(i);
			if (row.optString("userId").equals("1001") && row.optString("date").startsWith(month)) {
				days.append(days.length() == 0 ? "" : ",").append(row.optString("date").substring(8));
			}
		}
		return days.toString();
	}

	@Test
	public void exchangePointsForTheOperatorsGoods() throws Exception {
		// User 1002's phone number decides which operator's goods are offered.
		logInSaved("1002");
		final ActivityExchange activity = open(ActivityExchange.class);
		WebView web = web(activity);
		assertEquals("file:///android_asset/exchang/exchangFirst.html", loaded(web));
		// The score arrives later, so it is awaited before it is parsed.
		await(web, () -> activity.iscore != null);
		int score = Integer.parseInt(activity.iscore);
		JavaScriptInterface page = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("application");

		// 13800000002 is a China Mobile number
		page.gotosubPage("liantong");
		// The wrong operator is refused with a toast.
		awaitToast(web, "请选择正确的运营商");
		page.gotosubPage("yidong");
		// The right operator sends the page on to its second step.
		assertEquals("javascript:redirect('file:///android_asset/exchang/exchangSecond.html')", awaitCall(web, "redirect"));
		// exchangSecond.html asks for the goods when it loads
		page.getGoodsList();
		String goods = awaitCall(web, "showGoods");
		// Only the matching operator's goods are listed.
		assertTrue(goods.contains("YD01") && !goods.contains("LT01"));

		// Applying opens a confirm dialog; confirming submits, and the score must then fall by
		// exactly 100.
		page.applyToChange("YXTC", "YD01", "100");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast(web, "申请提交成功！");
		await(web, () -> Integer.parseInt(activity.iscore) == score - 100);
		page.getApplicationList();
		assertTrue(awaitCall(web, "showApplyToChange").contains("YD01"));

		// too few points: the page's check stops it, and so does the stand-in
		page.applyToChange("YXTC", "YD02", "300");
		assertEquals("兑换分数不足！", ShadowToast.getTextOfLatestToast());
		// Calling applyExChange directly skips that check, so the refusal here comes from the
		// backend, and the stored points stay unchanged.
		activity.applyExChange("YXTC", "YD02");
		awaitToast(web, "申请提交失败！");
		assertEquals(score - 100, store.find("points", "userId", "1002").getInt("iscore"));
	}

	/** With no session the exchange, sign-in and calendar pages open and stay as loaded, asking for nothing */
	@Test
	public void pagesWithoutASessionKeepTheirInitialValues() throws Exception {
		// Without a session, none of these pages ask the backend for anything.
		logOut();
		ActivityExchange exchange = open(ActivityExchange.class);
		assertEquals("file:///android_asset/exchang/exchangFirst.html", loaded(web(exchange)));
		String[] pages = { "file:///android_asset/sign_in/SignIn.html", "file:///android_asset/calendar/calendar.html" };
		WebView[] webs = { web(open(ActivitySignInEx.class)), web(open(ActivitySignInRecord.class)) };
		for (int i = 0; i < pages.length; i++) {
			// Each page gets its finish event and the looper is drained. The loaded URL staying
			// the page itself shows that no javascript: call followed.
			shadowOf(webs[i]).getWebViewClient().onPageFinished(webs[i], pages[i]);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(pages[i], loaded(webs[i]));
		}
		// No score was ever fetched.
		assertNull(exchange.iscore);
	}

	@Test
	public void leftMenuSignInPage() throws Exception {
		logInSaved("1002");
		ActivityQianDao activity = open(ActivityQianDao.class);
		String url = loaded(web(activity));
		// The address is the StringTable entry "li", followed by a fixed encoded segment and the
		// device's machine id. The fetched page must contain the user's name.
		assertEquals(StringTable.get("li") + "%E5%A8%9C%E5%A8%9C&machineId=" + DeviceUtils.getMachineId(activity), url);
		assertTrue(fetch(url).contains("李娜"));
	}
}
