/*
 * Exercises a user's licence, car and violation screens against the JSON tables of the backend
 * Store. Before each test the cars table is refilled from the seeded cars.json resource, the
 * licences table is emptied, and the default zone is set to UTC. Cars added, verified or deleted
 * in one test therefore do not reach the next. Most checks wait with await until an asynchronous
 * answer has updated a list or finished a form, then compare the screen with the store's rows.
 */
package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Store;
import com.evvirio.mph.ui.datastruct.AlarmPrompt;
import com.evvirio.mph.ui.illegalquery.MyCarInfo;
import com.evvirio.mph.util.DeviceUtils;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import java.util.Scanner;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My licence and cars, the car forms and the violation queries, against the backend stand-in */
@RunWith(RobolectricTestRunner.class)
public class CarsAndViolationsTest {
	/**
	 * The tables are reset by removing and adding rows in the arrays that table() returns, not by
	 * setting new arrays.
	 */
	private Store store;
	private final Context context = RuntimeEnvironment.getApplication();
	private final TimeZone zone = TimeZone.getDefault();

	/** The seeded cars again (1001 has B12345 with two violations and B67890 with none), no licences */
	@Before
	public void resetCars() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // a device outside GMT+8, the reminders' zone
		store = backend();
		// The \A delimiter matches only at the start of the input, so next() returns the whole
		// resource as one string.
		JSONArray cars = store.table("cars"), seed = new JSONArray(new Scanner(
				Store.class.getResourceAsStream("/backend/cars.json"), "UTF-8").useDelimiter("\\A").next());
		// JSONArray.remove shifts later items down, so removing index 0 until the length is zero
		// empties the table.
		while (cars.length() > 0)
			cars.remove(0);
		for (int i = 0; i < seed.length(); i++)
			cars.put(seed.get(i));
		while (store.table("licences").length() > 0)
			store.table("licences").remove(0);
	}

	@After
	public void restoreZone() {
		// The default zone applies to the whole process, so it is put back after each test.
		TimeZone.setDefault(zone);
	}

	/**
	 * Counts the rows in the cars table whose userId field equals the given id.
	 */
	private int carsOf(String userId) throws Exception {
		int count = 0;
		for (int i = 0; i < store.table("cars").length(); i++)
			count += userId.equals(store.table("cars").getJSONObject(i).optString("userId")) ? 1 : 0;
		return count;
	}

	@Test
	public void myLicenceLeadsToTheCarsWhichAreQueriedVerifiedAndDeleted() throws Exception {
		logIn("1001");
		ActivityMyLicence licence = open(ActivityMyLicence.class);
		licence.findViewById(R.id.my_car).performClick();
		// started() gives the intent launched by the licence screen, and the car list is opened
		// with it so that it gets the same extras.
		final ActivityMyCarInfo cars = open(ActivityMyCarInfo.class, started(ActivityMyCarInfo.class));
		final ListView list = (ListView) cars.findViewById(R.id.listview);
		// The list fills asynchronously; user 1001's two seeded cars are expected.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		// The row shows the plate with the 鲁 prefix, while the stored plate number checked at the
		// end has no prefix.
		assertEquals("鲁B12345", text(row, R.id.car_plate));
		assertEquals("2条违法记录", text(row, R.id.car_illegal));

		row.findViewById(R.id.car_query).performClick();
		// The violations reach the detail screen as a JSON string in the extra "test": two for
		// this plate.
		JSONArray violations = new JSONArray(started(ActivityIllegalCarDetail.class).getStringExtra("test"));
		assertEquals(2, violations.length());

		list.getAdapter().getView(1, null, list).findViewById(R.id.car_verify).performClick();
		// Verifying the second car changes its status in carInfos once the answer arrives.
		// Deleting that car then leaves one car in both the list and the store.
		await(() -> "已认证".equals(((MyCarInfo) cars.carInfos.get(1)).getStatus()));
		list.getAdapter().getView(1, null, list).findViewById(R.id.car_delete).performClick();
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, carsOf("1001"));
		assertEquals("B12345", ((MyCarInfo) cars.carInfos.get(0)).getPlateNumber());
	}

	@Test
	public void licenceOfTheWrongLengthIsRefusedAndARightOneBound() throws Exception {
		logIn("1001");
		final ActivityAddMyDriverLicence form = open(ActivityAddMyDriverLicence.class);
		form.findViewById(R.id.find).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		type(form, R.id.register_driver_name, "张伟");
		// An 11-character licence number is refused with the archives-error toast, and the
		// 12-character number below is accepted.
		type(form, R.id.register_driver_licence_num, "37020012345");
		form.findViewById(R.id.save).performClick();
		assertEquals(form.getString(R.string.toast_error_driver_licence_archives_error), ShadowToast.getTextOfLatestToast());

		type(form, R.id.register_driver_licence_num, "370200123456");
		form.findViewById(R.id.save).performClick();
		await(form::isFinishing);
		// Once the licence is saved, the form finishes with result code 1, and the store holds the
		// number under user 1001.
		assertEquals(1, shadowOf(form).getResultCode());
		assertEquals("370200123456", store.find("licences", "userId", "1001").getString("licenceNumber"));
		// the licence is listed beside the two cars, but the car screen shows only the cars
		final ListView list = (ListView) open(ActivityMyCarInfo.class).findViewById(R.id.listview);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
	}

	@Test
	public void twoCarsAddedWithTheirRemindersThroughTheCarList() throws Exception {
		logIn("1002");
		final ActivityMyCarInfo cars = open(ActivityMyCarInfo.class);
		final ListView list = (ListView) cars.findViewById(R.id.listview);
		// User 1002 starts with no cars, because the list count goes from 0 to 1 on the first add.
		// The wait is for the prompt view shown once that empty list has loaded.
		await(() -> list.getAdapter() != null && cars.findViewById(R.id.prompt).getVisibility() == View.VISIBLE);
		// The first plate is typed in lower case with a space, yet the store later finds it as
		// B54321.
		String[] plates = { "b 54321", "B98765" };
		for (int i = 0; i < 2; i++) {
			cars.findViewById(R.id.add).performClick();
			Intent intent = started(ActivityAddMyNoLocalCar.class);
			final ActivityAddMyNoLocalCar form = open(ActivityAddMyNoLocalCar.class, intent);
			// A new car form presets the reminder time to 20:00.
			assertEquals("20:00", text(form, R.id.time));
			type(form, R.id.plate_number, plates[i]);
			type(form, R.id.engine_number, "E2000" + i);
			form.carTypeSpinner.setSelection(0);
			// Day spinner position i becomes the reminder's day index. For example, the second
			// car, B98765, gets day index 1 at hour 20.
			form.daySpinner.setSelection(i);
			form.findViewById(R.id.save).performClick();
			await(form::isFinishing);
			// The form's result code is passed back to the car list explicitly, and the list
			// reloads with one more car.
			shadowOf(cars).receiveResult(intent, shadowOf(form).getResultCode(), null);
			final int count = i + 1;
			await(() -> list.getAdapter().getCount() == count);
		}
		JSONObject car = store.find("cars", "hphm", "B54321");
		// Car type spinner position 0 is stored as hpzl "01" and listed as 大型汽车.
		assertEquals("01", car.getString("hpzl"));
		assertEquals("E20000", car.getString("fdjh"));
		assertEquals("大型汽车", ((MyCarInfo) cars.carInfos.get(1)).getPlateType());
		AlarmPrompt alarm = DeviceUtils.getAlarmPrompt(context, "1002", "B98765");
		assertEquals(1, alarm.getDayIndex());
		assertEquals(20, alarm.getHour());
	}

	@Test
	public void carRemindersAndRegistrationDetailsUpdated() throws Exception {
		logIn("1001");
		// For each of user 1001's cars, the update screen gets a MyCarInfo carrying only the plate
		// number.
		for (String plate : new String[] { "B12345", "B67890" }) {
			MyCarInfo info = new MyCarInfo();
			info.setPlateNumber(plate);
			ActivityUpdateMyCar car = open(ActivityUpdateMyCar.class, new Intent().putExtra("CarInfo", info));
			assertEquals("鲁" + plate, text(car, R.id.plate));
			car.findViewById(R.id.time).performClick();
			TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
			// B12345 is set to 7:30 and B67890 to 21:30, and the time button shows them
			// zero-padded as 07:30 and 21:30.
			picker.updateTime(plate.equals("B12345") ? 7 : 21, 30);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertEquals(plate.equals("B12345") ? "07:30" : "21:30", car.timeButton.getText().toString());
			car.promptCheckBox.setChecked(true);
			// Saving with the prompt box checked keeps a reminder per user and plate, read back
			// through DeviceUtils.getAlarmPrompt.
			car.findViewById(R.id.save).performClick();
		}
		// The hours read back are the ones set, even though the device zone is UTC.
		assertEquals(7, DeviceUtils.getAlarmPrompt(context, "1001", "B12345").getHour());
		assertEquals(21, DeviceUtils.getAlarmPrompt(context, "1001", "B67890").getHour());
		MyCarInfo info = new MyCarInfo();
		info.setPlateNumber("B67890");
		// Reopening B67890's screen loads the saved hour and the checked prompt box.
		ActivityUpdateMyCar again = open(ActivityUpdateMyCar.class, new Intent().putExtra("CarInfo", info));
		assertEquals(21, again.hourOfDay);
		assertTrue(again.promptCheckBox.isChecked());

		// One plate is typed bare and one with the 鲁 prefix, and afterwards both rows are found by
		// the bare plate.
		for (String plate : new String[] { "B12345", "鲁B67890" }) {
			final ActivityUpdateCarInformation form = open(ActivityUpdateCarInformation.class);
			type(form, R.id.identification_paper_number, "370202198506061234");
			type(form, R.id.car_identification_code, "VIN" + plate);
			type(form, R.id.update_car_information_license_plate_number, plate);
			type(form, R.id.update_car_information_driver_license_number, "370200123456");
			type(form, R.id.update_car_information_phone, "13800000001");
			form.findViewById(R.id.sure).performClick();
			// Until a plate type is chosen, Sure is refused with the incomplete-information toast.
			assertEquals("请填写完整的车辆信息", ShadowToast.getTextOfLatestToast());
			form.licensePlateType.performClick();
			AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
			// Item 1 of the type dialog is 小型汽车. With it chosen, the form is complete and finishes
			// once the update is saved.
			shadowOf(types).clickOnItem(1);
			assertEquals("小型汽车", form.licensePlateType.getText().toString());
			form.findViewById(R.id.sure).performClick();
			await(form::isFinishing);
		}
		assertEquals("VINB12345", store.find("cars", "hphm", "B12345").getString("vin"));
		// No ID type is chosen on the form, yet the updated row records 居民身份证.
		assertEquals("居民身份证", store.find("cars", "hphm", "B67890").getString("idType"));
	}

	@Test
	public void violationsOfAPlateOrALicenceAndAnEmptyResult() throws Exception {
		logIn("1001");
		// The int extra keyed by StringTable entry "w" selects the query: 1 searches by plate
		// here, and 2 below by a driver's ID number.
		ActivityIllegalCarQuery query = open(ActivityIllegalCarQuery.class, new Intent().putExtra(StringTable.get("w"), 1));
		// The plate is typed in lower case, and the query still finds B12345's two violations.
		type(query, R.id.query_number, "b12345");
		query.findViewById(R.id.query_button).performClick();
		final ActivityIllegalCarDetail detail = open(ActivityIllegalCarDetail.class, started(ActivityIllegalCarDetail.class));
		ListView records = (ListView) detail.findViewById(R.id.list);
		assertEquals(2, records.getAdapter().getCount());
		// Tapping a record shows its detail text and hides the action bar, and the detail back
		// button shows the action bar again.
		records.performItemClick(null, 1, 1);
		assertTrue(text(detail, R.id.detail_text).contains("机动车违反规定停放"));
		assertEquals(View.GONE, detail.mActionBar.getVisibility());
		detail.findViewById(R.id.detail_back).performClick();
		assertEquals(View.VISIBLE, detail.mActionBar.getVisibility());

		type(query, R.id.query_number, "B67890");
		query.findViewById(R.id.query_button).performClick();
		// A plate with no violations opens a detail screen that shows only its empty view.
		ActivityIllegalCarDetail none = open(ActivityIllegalCarDetail.class, started(ActivityIllegalCarDetail.class));
		assertEquals(View.VISIBLE, none.findViewById(R.id.empty).getVisibility());

		ActivityIllegalCarQuery driver = open(ActivityIllegalCarQuery.class, new Intent().putExtra(StringTable.get("w"), 2));
		type(driver, R.id.query_number, "370202198506061234");
		driver.findViewById(R.id.query_button).performClick();
		final ActivityIllegalDriverQueryDetail driverDetail = open(ActivityIllegalDriverQueryDetail.class,
				started(ActivityIllegalDriverQueryDetail.class));
		final ListView driverRecords = (ListView) driverDetail.findViewById(R.id.list);
		// The driver's records load asynchronously; two are expected for this ID number.
		await(() -> driverRecords.getAdapter() != null && driverRecords.getAdapter().getCount() == 2);

		final ListView all = (ListView) open(ActivityIllegalTrafficQueryOld.class).findViewById(R.id.listview);
		// The older list of all violations shows two entries, the first beginning with the
		// prefixed plate.
		await(() -> all.getAdapter().getCount() == 2 && ((String) all.getAdapter().getItem(0)).startsWith("鲁B12345"));
	}

	@Test
	public void driverViolationsWithoutASessionOpenTheLoginScreen() throws Exception {
		// Without a session, the driver detail screen starts the login screen and finishes itself.
		logOut();
		ActivityIllegalDriverQueryDetail detail = open(ActivityIllegalDriverQueryDetail.class,
				new Intent().putExtra("sfzmhm", "370202198506061234"));
		started(ActivityLogin.class);
		assertTrue(detail.isFinishing());
	}
}
