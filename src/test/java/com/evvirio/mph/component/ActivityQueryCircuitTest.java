/*
 * Drives the bus route screen through its search flow. Each end of a route is picked from the
 * address search list, the query shows a path list, and a chosen path shows its steps. The helpers
 * chain these steps for the tests: pick fills one point button, and firstStep runs a whole query
 * and returns the text of the first step. The site-info test switches tabs and checks the URL
 * loaded into the web view.
 */
package com.evvirio.mph.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.util.DeviceUtils;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bus route search: places typed and picked, the paths between them, a path's steps */
@RunWith(RobolectricTestRunner.class)
public class ActivityQueryCircuitTest {
	private ActivityQueryCircuit activity;

	@Before
	public void open() {
		// AppGlobalState is shared by the whole test process. Without clearing its saved addresses
		// and queries, leftovers from other tests would change the counts asserted below.
		AppGlobalState.getInstance(null).getRecordList().clear();
		AppGlobalState.getInstance(null).getAddressList().clear();
		MyApplication.currentUser = null;
		activity = Robolectric.buildActivity(ActivityQueryCircuit.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(ListView list, int position) {
		// performItemClick needs a row view, so one is built from the adapter. The list's item
		// listener then runs as for a tap, with the position also used as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the address list of a point button, searches the typed place and takes the first place found */
	private void pick(int pointButton, String place) {
		activity.findViewById(pointButton).performClick();
		((EditText) activity.findViewById(R.id.address)).setText(place);
		activity.findViewById(R.id.search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click((ListView) activity.findViewById(R.id.address_listview), 0);
	}

	/** Queries the bus paths between two typed places, opens the first path and gives its first step */
	private String firstStep(String start, String end) {
		pick(R.id.start_point, start);
		pick(R.id.end_point, end);
		assertEquals(start, text(R.id.start_point));
		assertEquals(end, text(R.id.end_point));
		// The query's answer is handled through the main looper, so it is idled before the path
		// layout's visibility is checked.
		activity.findViewById(R.id.query).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bus_path_layout).getVisibility());
		ListView paths = (ListView) activity.findViewById(R.id.bus_path_listview);
		// Each pair of places gives exactly one path with one step, so the first step is the whole
		// route.
		assertEquals(1, paths.getAdapter().getCount());
		click(paths, 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bus_path_step_layout).getVisibility());
		// The step view's title joins the start and end names with an arrow.
		assertEquals(start + " → " + end, text(R.id.bus_path_title));
		ListView steps = (ListView) activity.findViewById(R.id.bus_path_step_listview);
		assertEquals(1, steps.getAdapter().getCount());
		View step = steps.getAdapter().getView(0, null, steps);
		return ((TextView) step.findViewById(android.R.id.text1)).getText().toString();
	}

	@Test
	public void busSearchesBetweenTypedPlacesWalkBetweenTheirPlaces() {
		// the great-circle distances between the places' points in the AMap stand-in's place table
		assertEquals("1. 步行9941米", firstStep("青岛火车站", "青岛大学"));
		// the places and the query are kept for next time; Back returns to the query
		assertEquals(2, AppGlobalState.getInstance(activity).getAddressList().size());
		assertEquals(1, ((ListView) activity.findViewById(R.id.record_listview)).getAdapter().getCount());
		// Two Back presses are needed to bring the query layout back into view.
		activity.onBackPressed();
		activity.onBackPressed();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.query_layout).getVisibility());

		assertEquals("1. 步行31043米", firstStep("崂山风景区", "胶州湾大桥"));
	}

	@Test
	public void unknownPlaceAndEmptyEndPointAreRefused() {
		activity.findViewById(R.id.start_point).performClick();
		((EditText) activity.findViewById(R.id.address)).setText("火星基地");
		activity.findViewById(R.id.search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A place the search cannot find gives the no-result toast and no rows to pick from.
		assertEquals(activity.getString(R.string.toast_query_circuit_no_result), ShadowToast.getTextOfLatestToast());
		// Back closes the address search so that the start point button can be used again.
		activity.onBackPressed();

		pick(R.id.start_point, "栈桥");
		// Only the start point is set, so the query is refused with the end-point hint as a toast,
		// and the path layout stays hidden.
		activity.findViewById(R.id.query).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.query_circuit_end_hint), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.bus_path_layout).getVisibility());
	}

	@Test
	public void siteInfoTabShowsTheSitePageOfUserAndMachine() throws Exception {
		// The activity is built again after setUserInfo, so that it reads this user id, which the
		// site page URL then carries.
		MyApplication.setUserInfo(new JSONObject().put("userId", "1001").toString());
		activity = Robolectric.buildActivity(ActivityQueryCircuit.class).setup().get();
		activity.findViewById(R.id.tv_site_info).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_site_info).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rl_circuit).getVisibility());
		WebView web = (WebView) activity.findViewById(R.id.web_site_info);
		// The expected URL is the StringTable entry "ki" followed by the user id, then the
		// machineId parameter taken from DeviceUtils for this context.
		assertEquals(StringTable.get("ki") + "1001&machineId=" + DeviceUtils.getMachineId(activity),
				shadowOf(web).getLastLoadedUrl());
	}
}
