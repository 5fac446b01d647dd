/*
 * Drives the road-status screens under Robolectric: the menu, city roads and their crossings,
 * highway states, construction notices, road news and road-event reports. They read the backend's
 * roads, highways, news and reports tables. Before each test the backend is set up and the session
 * logged out; only the report test logs in. Some screens request their data, and the test awaits
 * their lists. Others show pushed messages, which push() stores in AppGlobalState and announces by
 * broadcast. Helpers tap list items and tell a real picture from the no_image placeholder by the
 * drawable's resource id. Tests that change shared tables copy them first and restore them in
 * finally.
 */
package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import android.webkit.WebView;

import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.pushserver.DataConnectMessage;
import com.evvirio.mph.ui.roadstatus.StructRoadCrossingStatus;
import com.evvirio.mph.ui.widget.SwitcherWidget;
import com.evvirio.mph.ui.widget.waterfallstream.MultiColumnPullToRefreshListView;
import com.evvirio.mph.ui.widget.waterfallstream.PullRefreshListener;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import java.lang.reflect.Field;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Road status, road news and reporting a road event, against the backend stand-in's road data */
@RunWith(RobolectricTestRunner.class)
public class RoadStatusTest {
	/** Where the location stand-in puts the user (settings amap.address) */
	private static final String ADDRESS = "山东省青岛市市南区香港中路";
	/**
	 * The application context, used to reach AppGlobalState, resources and broadcasts.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Runs before each test, so tests begin with no session.
	 */
	@Before
	public void start() throws Exception {
		backend();
		logOut();
	}

	/** Taps item i of a list or grid (headers counted) and returns what it started, if anything */
	private static Intent tap(Activity activity, AdapterView<?> list, int i) {
		// Assumes the adapter is a ListAdapter. The item's own view is built and passed, so click
		// handling that reads the view sees a real one; position and id are both i.
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		list.performItemClick(adapter.getView(i, null, list), i, i);
		// Idling runs the work the click posted before the started activity is read; null means
		// nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static boolean showsNoImage(ImageView view) {
		// False when no drawable is set, so a blank view counts as neither no_image nor a picture.
		return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.no_image;
	}

	private static boolean showsPicture(ImageView view) {
		// Any drawable not made from no_image counts as a picture.
		return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.no_image;
	}

	/** The pushed messages of a type, as the push connection keeps them and announces them */
	private void push(int typeId, String action, String... values) {
		// The message type is the integer resource's value, not its resource id.
		AppGlobalState state = AppGlobalState.getInstance(context);
		int type = context.getResources().getInteger(typeId);
		// The type's list may be null before anything of that type was pushed. Clearing it makes
		// each push replace the earlier messages, and a push with no values leaves the type empty.
		if (state.getMessages(type) != null) {
			state.getMessages(type).clear();
		}
		for (String value : values) {
			DataConnectMessage message = new DataConnectMessage();
			message.setType(type);
			message.getContent().setValue(value);
			state.addMessage(message);
		}
		// The broadcast action is looked up in StringTable by the given key. Idling afterwards
		// lets receivers refresh their lists before the caller checks them.
		context.sendBroadcast(new Intent(StringTable.get(action)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuOpensEachEntry() {
		ActivityRoadStatus menu = open(ActivityRoadStatus.class);
		AdapterView<?> list = (AdapterView<?>) menu.findViewById(R.id.list);
		List<Class<?>> opened = Arrays.asList(ActivityRoadStatusHighRoadTab.class, ActivityRoadStatusCityRoadTemp.class,
				ActivityCurrentRoadStatus.class, ActivityRoadNewsRequest.class, ActivityRoadStatusConstructPrompt.class);
		// The count must equal the five expected screens, so an extra menu entry fails too.
		assertEquals(opened.size(), list.getAdapter().getCount());
		for (int i = 0; i < opened.size(); i++) {
			assertEquals(opened.get(i).getName(), tap(menu, list, i).getComponent().getClassName());
		}
	}

	@Test
	public void cityRoadsFromTheMenuShowTheRoadsPictures() throws Exception {
		ActivityRoadStatus menu = open(ActivityRoadStatus.class);
		final ActivityRoadStatusCityRoadTemp roads = open(ActivityRoadStatusCityRoadTemp.class,
				tap(menu, (AdapterView<?>) menu.findViewById(R.id.list), 1));
		await(() -> showsPicture((ImageView) roads.findViewById(R.id.zoom_image)));
	}

	@Test
	public void areasThenTheirCrossingsAndACrossingsPicture() throws Exception {
		final ActivityRoadStatusCityRoad areas = open(ActivityRoadStatusCityRoad.class);
		final AdapterView<?> areaGrid = (AdapterView<?>) areas.findViewById(R.id.gridview);
		// The three areas arrive after a request. Tapping the second one must pass areaId 370203.
		await(() -> areaGrid.getAdapter().getCount() == 3);
		Intent intent = tap(areas, areaGrid, 1);
		assertEquals("370203", intent.getStringExtra("areaId"));

		final ActivityRoadStatusAreaIntersection crossings = open(ActivityRoadStatusAreaIntersection.class, intent);
		final AdapterView<?> grid = (AdapterView<?>) crossings.findViewById(R.id.gridview);
		await(() -> grid.getAdapter().getCount() == 3);
		// Each crossing cell is a TextView holding the crossing's name.
		assertEquals("山东路延安三路口", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
		final ImageView big = (ImageView) crossings.findViewById(R.id.bigpic);
		tap(crossings, grid, 0);
		await(() -> big.getVisibility() == View.VISIBLE && showsPicture(big));
		// Back hides the large picture instead of leaving the screen.
		crossings.onBackPressed();
		assertEquals(View.GONE, big.getVisibility());

		// 山东路敦化路口 has no camera picture
		tap(crossings, grid, 2);
		await(() -> big.getVisibility() == View.VISIBLE);
		assertTrue(showsNoImage(big));
	}

	@Test
	public void roadListThenTheCrossingsOfARoadAndOnesPicture() throws Exception {
		ArrayList<Bundle> roads = new ArrayList<Bundle>();
		// Each road is a Bundle holding roadCode and name, passed as the "roadlist" extra.
		for (String[] road : new String[][] { { "R01", "香港中路" }, { "R02", "山东路" } }) {
			Bundle bundle = new Bundle();
			bundle.putString("roadCode", road[0]);
			bundle.putString("name", road[1]);
			roads.add(bundle);
		}
		ActivityRoadStatusCityRoadList list = open(ActivityRoadStatusCityRoadList.class,
				new Intent().putParcelableArrayListExtra("roadlist", roads));
		Intent intent = tap(list, (AdapterView<?>) list.findViewById(R.id.datalist), 0);
		assertEquals("R01", intent.getStringExtra("roadCode"));

		final ActivityRoadStatusCityRoadDetailTest detail = open(ActivityRoadStatusCityRoadDetailTest.class, intent);
		final AdapterView<?> grid = (AdapterView<?>) detail.findViewById(R.id.gridview);
		await(() -> grid.getAdapter().getCount() == 3);
		// The cell's data is checked only after the click, once the crossing's status has been
		// loaded into the cell and the large picture is visible.
		StructRoadCrossingStatus cell = (StructRoadCrossingStatus) grid.getAdapter().getView(1, null, grid);
		assertEquals("香港中路福州南路口", cell.getText().toString());
		grid.performItemClick(cell, 1, 1);
		await(() -> detail.findViewById(R.id.bigpic).getVisibility() == View.VISIBLE);
		assertEquals("2016-05-10 08:32:00", cell.getData().createTime);
		assertTrue(showsPicture((ImageView) detail.findViewById(R.id.bigpic)));
	}

	@Test
	public void roadPicturesSwitchOneAfterTheOther() throws Exception {
		ActivityRoadStatusCityRoadDetail detail = open(ActivityRoadStatusCityRoadDetail.class,
				new Intent().putExtra("roadCode", "R01"));
		final SwitcherWidget switcher = (SwitcherWidget) detail.findViewById(R.id.switcher);
		// The switcher's second child shows the picture time and its position, such as (1/2); a
		// click moves to the next of R01's two pictures.
		final TextView time = (TextView) switcher.getChildAt(1);
		await(() -> time.getText().length() > 0);
		assertEquals("2016-05-10 08:30:00  (1/2)", time.getText().toString());
		switcher.performClick();
		assertEquals("2016-05-10 08:25:00  (2/2)", time.getText().toString());
	}

	@Test
	public void highwayPhotoAndStatesByRequest() throws Exception {
		final ActivityRoadStatusHighRoadRequst screen = open(ActivityRoadStatusHighRoadRequst.class);
		final AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.datas);
		// The grid and image area appear only after the request completes.
		await(() -> grid.getAdapter() != null && screen.findViewById(R.id.image_and_list).getVisibility() == View.VISIBLE);
		assertEquals(3, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(2, null, grid);
		assertEquals("胶州湾高速", text(row, R.id.highway_name));
		assertEquals("拥堵", text(row, R.id.highway_status));
		assertTrue(showsPicture((ImageView) screen.findViewById(R.id.min_image)));
		// Clicking the small image shows the zoomed one.
		screen.findViewById(R.id.min_image).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.zoom_image).getVisibility());
	}

	@Test
	public void highwayStatesFromPushRefreshOnBroadcast() throws Exception {
		// One state is pushed before the screens open, so the list starts with one row.
		push(R.integer.push_type_high_road_status, "u", "[{\"name\":\"青银高速\",\"status\":\"畅通\"}]");
		ActivityRoadStatusHighRoad list = open(ActivityRoadStatusHighRoad.class);
		final ActivityRoadStatusHighRoadTemp temp = open(ActivityRoadStatusHighRoadTemp.class);
		AdapterView<?> listView = (AdapterView<?>) list.findViewById(R.id.datas);
		AdapterView<?> grid = (AdapterView<?>) temp.findViewById(R.id.datas);
		assertEquals(1, listView.getAdapter().getCount());

		// A second push of two states must refresh both open screens through the broadcast, with
		// the first row now 缓行.
		push(R.integer.push_type_high_road_status, "u",
				"[{\"name\":\"青银高速\",\"status\":\"缓行\"},{\"name\":\"沈海高速\",\"status\":\"拥堵\"}]");
		for (AdapterView<?> view : Arrays.asList(listView, grid)) {
			assertEquals(2, view.getAdapter().getCount());
			assertEquals("缓行", text(view.getAdapter().getView(0, null, view), R.id.highway_status));
		}
		await(() -> showsPicture((ImageView) temp.findViewById(R.id.min_image)));
	}

	@Test
	public void highwayScreensTakeANewIntentBeforeAnyStatesArePushed() throws Exception {
		// Clearing the singleton by reflection leaves AppGlobalState with no messages. A new
		// intent must then leave both lists empty rather than fail.
		Field instance = AppGlobalState.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null); // nothing pushed yet
		ActivityController<ActivityRoadStatusHighRoad> list = Robolectric.buildActivity(ActivityRoadStatusHighRoad.class).setup();
		ActivityController<ActivityRoadStatusHighRoadTemp> temp = Robolectric.buildActivity(ActivityRoadStatusHighRoadTemp.class).setup();
		list.newIntent(new Intent());
		temp.newIntent(new Intent());
		assertEquals(0, ((AdapterView<?>) list.get().findViewById(R.id.datas)).getAdapter().getCount());
		assertEquals(0, ((AdapterView<?>) temp.get().findViewById(R.id.datas)).getAdapter().getCount());
	}

	@Test
	public void withoutPicturesTheCityRoadsShowNoImageAndTheHighwaysTheirStates() throws Exception {
		// Both tables are copied as JSON text before the city roads lose their pictures and the
		// highways their pic field.
		JSONArray roads = backend().table("roads"), highways = backend().table("highways");
		JSONArray savedRoads = new JSONArray(roads.toString()), savedHighways = new JSONArray(highways.toString());
		for (int i = 0; i < roads.length(); i++) {
			roads.getJSONObject(i).put("pictures", new JSONArray());
		}
		for (int i = 0; i < highways.length(); i++) {
			highways.getJSONObject(i).remove("pic");
		}
		try {
			final ActivityRoadStatusCityRoadTemp city = open(ActivityRoadStatusCityRoadTemp.class);
			// With no pictures, the city screen shows no_image, while both highway screens still
			// show their states.
			await(() -> showsNoImage((ImageView) city.findViewById(R.id.zoom_image)));
			final ActivityRoadStatusHighRoadRequst requested = open(ActivityRoadStatusHighRoadRequst.class);
			final AdapterView<?> grid = (AdapterView<?>) requested.findViewById(R.id.datas);
			await(() -> grid.getAdapter() != null && requested.findViewById(R.id.image_and_list).getVisibility() == View.VISIBLE);
			assertEquals(3, grid.getAdapter().getCount());
			final ActivityRoadStatusHighRoadTemp pushed = open(ActivityRoadStatusHighRoadTemp.class);
			await(() -> pushed.findViewById(R.id.image_and_list).getVisibility() == View.VISIBLE);
		} finally {
			// Restoring by index replaces each changed row in place, so the tables shared with
			// later tests are whole again.
			for (int i = 0; i < roads.length(); i++) {
				roads.put(i, savedRoads.get(i));
			}
			for (int i = 0; i < highways.length(); i++) {
				highways.put(i, savedHighways.get(i));
			}
		}
	}

	@Test
	public void highwayTabsShowThePhotoOrTheStates() throws Exception {
		push(R.integer.push_type_high_road_status, "u",
				"[{\"name\":\"青银高速\",\"status\":\"畅通\"},{\"name\":\"沈海高速\",\"status\":\"缓行\"}]");
		ActivityRoadStatusHighRoadTabOld tabs = open(ActivityRoadStatusHighRoadTabOld.class);
		final ImageView photo = (ImageView) tabs.findViewById(R.id.highway_photo);
		AdapterView<?> states = (AdapterView<?>) tabs.findViewById(R.id.highway_list);
		// The photo tab is shown first and the state list is hidden.
		await(() -> showsPicture(photo));
		assertEquals(View.GONE, states.getVisibility());
		((RadioButton) tabs.findViewById(R.id.list_type)).setChecked(true);
		assertEquals(View.VISIBLE, states.getVisibility());
		assertEquals(View.GONE, photo.getVisibility());
		assertEquals(2, states.getAdapter().getCount());
	}

	@Test
	public void constructionNoticesRefreshAndOpenTheirPage() throws Exception {
		final ActivityRoadStatusConstructPromptOld notices = open(ActivityRoadStatusConstructPromptOld.class);
		final MultiColumnPullToRefreshListView list = (MultiColumnPullToRefreshListView) notices.findViewById(R.id.mylistview);
		// Three items: the header at position 0 and two notices.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // the header and two notices
		list.setRefreshing();
		// After a refresh, the header text shows the last-update label.
		await(() -> ((TextView) list.getAdapter().getView(0, null, list)).getText().toString().contains("最后更新"));

		// Position 2 counts the header, and the notice there opens the detail page with its URL.
		Intent intent = tap(notices, list, 2);
		assertEquals(ActivityRoadStatusConstructPromptDetail.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("url").endsWith("page=constructNotice&noticeId=N1"));
		ActivityRoadStatusConstructPromptDetail detail = open(ActivityRoadStatusConstructPromptDetail.class, intent);
		// The detail WebView loads exactly the URL it was given.
		assertEquals(intent.getStringExtra("url"), shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void roadNewsListedAndOpened() throws Exception {
		final ActivityRoadNewsRequestOld news = open(ActivityRoadNewsRequestOld.class);
		final AdapterView<?> list = (AdapterView<?>) news.findViewById(R.id.mylistview);
		// The header and two news items. Only the item at position 1 has a picture.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("2016-05-10 09:30", text(first, R.id.news_time));
		assertEquals(View.VISIBLE, first.findViewById(R.id.news_picture).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.news_picture).getVisibility());
		// Tapping a news item shows its full text in a dialog.
		tap(news, list, 2);
		assertEquals("受大雾影响，青银高速青岛段临时交通管制。",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void noNewsListsNothing() throws Exception {
		// The news table is copied and emptied for this test.
		JSONArray table = backend().table("news");
		JSONArray saved = new JSONArray(table.toString());
		while (table.length() > 0) {
			table.remove(0);
		}
		try {
			final ActivityRoadNewsRequestOld news = open(ActivityRoadNewsRequestOld.class);
			MultiColumnPullToRefreshListView list = (MultiColumnPullToRefreshListView) news.findViewById(R.id.mylistview);
			final boolean[] done = { false };
			// The listener forwards the refresh to the screen and records when it is done, so the
			// test can wait for the refresh to end.
			list.setOnRefreshListener(new PullRefreshListener() {
				public void onRefresh() {
					news.onRefresh();
				}

				public void onRefreshDone() {
					done[0] = true;
				}
			});
			list.setRefreshing();
			await(() -> done[0]);
			// No news leaves the list without any adapter.
			assertNull(list.getAdapter()); // no news: nothing listed
		} finally {
			// The table was emptied, so the saved rows are appended back in their old order.
			for (int i = 0; i < saved.length(); i++) {
				table.put(saved.get(i));
			}
		}
	}

	@Test
	public void pushedNewsRefreshOnBroadcast() {
		// Pushing no values first leaves only the header.
		push(R.integer.push_type_road_news, "i");
		ActivityRoadNews news = open(ActivityRoadNews.class);
		AdapterView<?> list = (AdapterView<?>) news.findViewById(R.id.mylistview);
		assertEquals(1, list.getAdapter().getCount()); // the header: none pushed yet
		push(R.integer.push_type_road_news, "i", "{\"content\":\"山东路施工\",\"createTime\":\"2016-05-10 10:00\"}",
				"{\"content\":\"香港中路恢复通行\",\"createTime\":\"2016-05-10 11:00\"}");
		// Two pushed news items are shown newest first, so the later one is at position 1, right
		// after the header.
		assertEquals(3, list.getAdapter().getCount()); // the header and two news, newest first
		assertEquals("香港中路恢复通行", text(list.getAdapter().getView(1, null, list), R.id.news_text));
	}

	@Test
	public void reportsWithPhotosAndTheLocatedAddressAreStored() throws Exception {
		// Reports need a session, and the stored report must carry this user's id.
		logIn("1001");
		final JSONArray reports = backend().table("reports");
		final int before = reports.length();
		ActivityCurrentNews screen = open(ActivityCurrentNews.class);
		// The disclose form is the layout's first child and is filled with the located address.
		View disclose = ((ViewGroup) screen.findViewById(R.id.layout)).getChildAt(0);
		assertEquals(ADDRESS, text(disclose, R.id.news_address));

		// without a photo nothing is sent
		disclose.findViewById(R.id.news_submit).performClick();
		assertEquals(screen.getString(R.string.news_no_photo), ShadowToast.getTextOfLatestToast());

		((ViewGroup) disclose.findViewById(R.id.news_photos)).getChildAt(0).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
		((EditText) disclose.findViewById(R.id.news_content)).setText("路口信号灯不亮");
		disclose.findViewById(R.id.news_submit).performClick();
		// Reports are stored later, so the test waits for the table to grow by one.
		await(() -> reports.length() == before + 1);

		// the malfunction tab: up to three photos, the second one taken
		((RadioButton) screen.findViewById(R.id.malfunction)).setChecked(true);
		// Switching tabs replaces the layout's child with a different form.
		View malfunction = ((ViewGroup) screen.findViewById(R.id.layout)).getChildAt(0);
		assertNotEquals(disclose, malfunction);
		((ViewGroup) malfunction.findViewById(R.id.news_photos)).getChildAt(1).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
		malfunction.findViewById(R.id.news_submit).performClick();
		await(() -> reports.length() == before + 2);
		// sent: the form is empty again
		ImageView taken = (ImageView) ((ViewGroup) malfunction.findViewById(R.id.news_photos)).getChildAt(1);
		// After sending, the form is reset, so the used slot shows no_image again and the
		// submitted toast appears.
		await(() -> showsNoImage(taken));
		assertEquals(screen.getString(R.string.news_submitted), ShadowToast.getTextOfLatestToast());

		// Reports are appended in order, so the one at index before is the disclose report and the
		// next one is the malfunction report.
		JSONObject first = reports.getJSONObject(before);
		assertEquals("disclose", first.getString("type"));
		assertEquals("路口信号灯不亮", first.getString("content"));
		assertEquals(ADDRESS, first.getString("address"));
		assertEquals("1001", first.getString("userId"));
		assertEquals(1, first.getJSONArray("photos").length());
		assertEquals("malfunction", reports.getJSONObject(before + 1).getString("type"));
	}
}
