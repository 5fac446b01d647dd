/*
 * Tests the places screens, the adjudication request, the plate-number application, the static
 * pages and the restriction settings under Robolectric. Each test starts with the backend Store
 * and user 1001 logged in. It opens a screen with the shared open helper and drives it with clicks
 * and typed text. It then checks what the screen started, showed in a toast or wrote into the
 * Store's JSON tables. The rows and pick helpers turn a ListView into its items and a tap into the
 * started Intent, so a test can follow an area list to its detail screen. The await helper waits
 * for results that arrive after the click returns.
 */
package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import backend.Store;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.component.other.RestrictPasswordDialog;
import com.example.trafficmanager3.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Places, adjudication request, plate-number selection, static pages and restriction settings */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
	/**
	 * Reassigned before every test, for tests that read or empty the Store's tables directly.
	 */
	private Store store;

	/**
	 * Runs before each test, so every test begins logged in as user 1001 unless it logs in as
	 * another user or logs out.
	 */
	@Before
	public void start() throws Exception {
		store = backend();
		logIn("1001");
	}

	/**
	 * Reads every adapter item by position, in adapter order; an adapter with no items gives an
	 * empty list.
	 */
	private static List<Object> rows(ListView list) {
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getItemAtPosition(i));
		return rows;
	}

	/** Picks the area on the screen's area list; the detail screen it opens */
	private static Intent pick(Activity areas, String area) {
		ListView list = (ListView) areas.findViewById(R.id.place_list);
		// The area must be listed, because indexOf gives -1 for a missing one; the clicked view is
		// null because only the list's item-click handling is exercised.
		list.performItemClick(null, rows(list).indexOf(area), 0);
		// getNextStartedActivity removes the intent it returns, so each pick reads the intent its
		// own click started as long as earlier ones were already taken.
		return shadowOf(areas).getNextStartedActivity();
	}

	@Test
	public void anAreasPlacesAreListed() throws Exception {
		Activity fine = open(ActivityAdjudicationFine2.class);
		// The five areas must appear in exactly this order on the fine screen.
		assertEquals("[市南区, 市北区, 李沧区, 崂山区, 黄岛区]", rows((ListView) fine.findViewById(R.id.place_list)).toString());
		Intent south = pick(fine, "市南区");
		assertEquals(ActivityAdjudicationFinePlaceDetail.class.getName(), south.getComponent().getClassName());
		// Each detail row is one place, with its name, address and phone joined by newlines.
		List<Object> southPlaces = rows(open(ActivityAdjudicationFinePlaceDetail.class, south).payFineDetailList);
		assertEquals(2, southPlaces.size());
		assertEquals("工商银行香港中路支行\n地址：市南区香港中路10号\n电话：0532-81000101", southPlaces.get(0));
		List<Object> licang = rows(open(ActivityAdjudicationFinePlaceDetail.class, pick(fine, "李沧区")).payFineDetailList);
		assertEquals(2, licang.size());
		assertTrue(licang.toString(), licang.get(0).toString().startsWith("工商银行李村支行\n地址：李沧区"));

		// The pay-place and quick-deal area screens follow the same pick-then-open-detail path.
		Intent north = pick(open(ActivityAdjudicationPlace2.class), "市北区");
		List<Object> centres = rows(open(ActivityAdjudicationPayPlaceDetail.class, north).placeDetailList);
		assertEquals(2, centres.size());
		assertTrue(centres.toString(), centres.get(1).toString().startsWith("台东违法处理点"));
		Intent quick = pick(open(ActivityQuicklyDealPlace.class), "城阳区");
		List<Object> points = rows(open(ActivityQuicklyDealPlaceDetail.class, quick).placeDetailList);
		assertEquals(1, points.size());
		assertTrue(points.toString(), points.get(0).toString().startsWith("城阳快处快赔服务点"));
	}

	@Test
	public void aPlaceScreenKeepsItsAreaWhenAnotherWasOpened() {
		Activity areas = open(ActivityQuicklyDealPlace.class);
		// Built through a controller so the same instance can be paused and resumed later.
		ActivityController<ActivityQuicklyDealPlaceDetail> first = Robolectric.buildActivity(ActivityQuicklyDealPlaceDetail.class,
				pick(areas, "城阳区")).setup();
		// A second detail screen for another area is opened while the first still exists.
		open(ActivityQuicklyDealPlaceDetail.class, pick(areas, "市北区"));
		// After the resume, the first screen must still list its own area's single point. A
		// refresh that used the area picked last would show the other area's points and fail the
		// check.
		first.pause().resume();
		List<Object> points = rows(first.get().placeDetailList);
		assertEquals(1, points.size());
		assertTrue(points.toString(), points.get(0).toString().startsWith("城阳快处快赔服务点"));
	}

	@Test
	public void adjudicationInfoIsRefusedWhenIncompleteAndGoesOnWhenComplete() throws Exception {
		Activity prompt = open(ActivityAdjudicationPrompt.class);
		// Accepting the prompt must start the info screen; started asserts that and hands back its
		// intent.
		prompt.findViewById(R.id.accept).performClick();
		ActivityAdjudicationInfo info = open(ActivityAdjudicationInfo.class, started(ActivityAdjudicationInfo.class));
		// Name and phone come filled in from the logged-in user's record.
		assertEquals("张伟", text(info, R.id.name));
		assertEquals("13800000001", text(info, R.id.phone));

		// With the ID number still empty, enter only shows the incomplete toast and starts
		// nothing.
		info.findViewById(R.id.enter).performClick();
		assertEquals(info.getString(R.string.adjudication_info_incomplete), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivity());
		type(info, R.id.id, "370202199001011234");
		info.findViewById(R.id.enter).performClick();
		// Once the ID is typed, enter opens the web screen and finishes the info screen.
		started(ActivityAdjudicationWeb.class);
		assertTrue(info.isFinishing());
	}

	@Test
	public void selectionFormIsStoredByTheStandIn() throws Exception {
		// Switches to user 1002. Emptying select_numbers makes this test's application the table's
		// only row, and it is given acceptance number 1.
		logIn("1002");
		JSONArray applications = store.table("select_numbers");
		while (applications.length() > 0)
			applications.remove(0);
		Activity explain = open(ActivitySelectNumExplain.class);
		assertTrue(text(explain, R.id.content).startsWith("机动车网上选号协议\n一、申请人应当如实填写"));
		explain.findViewById(R.id.accept).performClick();
		final ActivitySelectNumber form = open(ActivitySelectNumber.class, started(ActivitySelectNumber.class));

		// An untouched form is refused with the incomplete toast.
		form.findViewById(R.id.selelct_number_sure).performClick();
		assertEquals(form.getString(R.string.select_number_incomplete), ShadowToast.getTextOfLatestToast());
		// ids and values are parallel arrays. Index i of each, and of the key array below,
		// describes the same field.
		int[] ids = { R.id.name_or_organization, R.id.identification_paper_number, R.id.car_identification_code,
				R.id.select_number_license_plate, R.id.select_number_phone, R.id.select_number_address };
		String[] values = { "李娜", "370202199202021234", "LSVAB2180E2100001", "鲁B8A888", "13800000002", "市南区香港中路1号" };
		for (int i = 0; i < ids.length; i++)
			type(form, ids[i], values[i]);
		// Choosing the imported-car option is what makes the stored type 进口车.
		form.findViewById(R.id.import_car).performClick();
		form.findViewById(R.id.selelct_number_sure).performClick();
		// Submission completes later, so the test waits until the form finishes itself.
		await(form::isFinishing);
		assertEquals("选号申请已提交，受理号 1", ShadowToast.getTextOfLatestToast());
		assertEquals(1, applications.length());
		JSONObject stored = applications.getJSONObject(0);
		for (int i = 0; i < ids.length; i++)
			assertEquals(values[i], stored.getString(new String[] { "name", "paperNumber", "carCode", "plateNumber",
					"phone", "address" }[i]));
		assertEquals("进口车", stored.getString("type"));
		assertEquals("1002", stored.getString("userId"));

		// A fresh form for the same user finds the stored application and shows the guide with its
		// plate and applicant, once that lookup returns.
		final ActivitySelectNumber again = open(ActivitySelectNumber.class);
		await(() -> again.guideView.getVisibility() == View.VISIBLE);
		assertEquals(again.getString(R.string.select_number_applied, "鲁B8A888", "李娜"), again.guideView.getText().toString());
	}

	@Test
	public void staticPagesOpenWithTheirContentAndRecordTheVisit() throws Exception {
		// screens and titles are parallel arrays, index by index.
		Class<?>[] screens = { ActivityAdjudicationSun.class, ActivityAdjudicationDetail.class,
				ActivityAdjudicationPayPlace.class, ActivityQuicklyDeal.class, ActivityQuicklyDealSun.class,
				ActivityMoveCar.class, ActivityOnLineManageCar.class, ActivityRestrictOld.class, ActivitySubWay.class,
				ActivityEmpty.class };
		int[] titles = { R.string.lab_adjudication, R.string.lab_adjudication, R.string.TrafficCenter,
				R.string.lab_quickly_deal, R.string.lab_quickly_deal, R.string.lab_activity_move_car,
				R.string.lab_activity_online_manage_car, R.string.lab_activity_restrict, R.string.lab_activity_subway,
				R.string.lab_activity_empty };
		for (int i = 0; i < screens.length; i++) {
			// Every listed screen must be an ActivityBasic2, because the cast throws otherwise.
			ActivityBasic2 screen = (ActivityBasic2) open(screens[i].asSubclass(Activity.class));
			assertEquals(screen.getString(titles[i]), text(screen, R.id.activity_basic_2_title));
			// Logged in, each page shows exactly one content child and keeps its message bar
			// hidden.
			assertEquals(screens[i].getName(), 1, screen.mContent.getChildCount());
			assertEquals(View.GONE, screen.mMessageBar.getVisibility());
		}
		final List<String> types = new ArrayList<String>();
		// Visit records are written later, so each poll re-reads the records table. types is
		// cleared first so it holds only that read, and the check passes once the four type codes
		// are present among any others.
		await(() -> {
			types.clear();
			for (int i = 0; i < store.table("records").length(); i++)
				types.add(store.table("records").getJSONObject(i).optString("type"));
			return types.containsAll(Arrays.asList("24", "28", "34", "36"));
		});

		// Logged out, the online-office page shows its message bar, while the move-car page opens
		// login and finishes itself.
		MyApplication.setLoggedIn(false);
		ActivityBasic2 office = open(ActivityOnLineManageCar.class);
		assertEquals(View.VISIBLE, office.mMessageBar.getVisibility());
		ActivityMoveCar move = open(ActivityMoveCar.class);
		started(ActivityLogin.class);
		assertTrue(move.isFinishing());
	}

	@Test
	public void settingsDialogValuesAreShown() throws Exception {
		ActivityRestrictSetting setting = open(ActivityRestrictSetting.class);
		assertEquals(setting.getString(R.string.restrict_setting_none), text(setting, R.id.restrict_setting_values));
		setting.findViewById(R.id.restrict_setting_edit).performClick();
		// The edit button asks for managed dialog id 2.
		assertEquals(2, (int) shadowOf(setting).getLastShownDialogId());
		// Android makes a managed dialog with onCreateDialog(id, args); Robolectric's showDialog
		// calls only onCreateDialog(id), so the framework's step is taken here
		RestrictPasswordDialog dialog = (RestrictPasswordDialog) setting.onCreateDialog(2, null);
		// Shown before its pickers are looked up and set.
		dialog.show();
		((NumberPicker) dialog.findViewById(R.id.restrict_first)).setValue(3);
		((NumberPicker) dialog.findViewById(R.id.restrict_second)).setValue(8);
		// Sure closes the dialog and writes both picked digits into the settings text, which is
		// why the values 3 and 8 appear there.
		dialog.findViewById(R.id.restrict_sure).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("提醒尾号：3 和 8", text(setting, R.id.restrict_setting_values));
	}
}
