package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;

import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.evvirio.mph.common.NaviManager;
import com.evvirio.mph.core.route.RouteStop;
import com.example.trafficmanager3.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Car navigation: ActivityNavi plans the route, ActivityNaviMap drives it with the road pictures along it */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startBackend() throws Exception {
		backend();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The map screen that ActivityNavi opens for the typed end, from here (香港中路 in Qingdao, the settings' location) */
	private static Intent plan(ActivityNavi activity, String end) throws Exception {
		type(activity, R.id.navi_end, end);
		activity.findViewById(R.id.navi_go).performClick();
		return started(ActivityNaviMap.class);
	}

	/** The map along 香港中路 to 海信广场 */
	private ActivityController<ActivityNaviMap> openMap() throws Exception {
		NaviManager.getInstance(context).destroy();
		ActivityController<ActivityNaviMap> controller = Robolectric.buildActivity(ActivityNaviMap.class,
				plan(open(ActivityNavi.class), "海信广场")).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void naviScreenPlansFromHereToTheTypedEndAndOpensTheMap() throws Exception {
		ActivityNavi activity = open(ActivityNavi.class);
		// an empty end is refused with the box's hint
		activity.findViewById(R.id.navi_go).performClick();
		assertEquals(activity.getString(R.string.navi_end_hint), ShadowToast.getTextOfLatestToast());

		// the end is the typed place's point in the AMap stand-in's place table
		Bundle coor = plan(activity, "黄岛区政府").getBundleExtra("Coor");
		assertEquals(36.0671, coor.getDouble("StartLat"), 1e-9);
		assertEquals(35.9603, coor.getDouble("EndLat"), 1e-9);
		assertEquals(120.1999, coor.getDouble("EndLon"), 1e-9);
		assertNotNull(AMapNavi.getInstance(context).getNaviPath());
	}

	@Test
	public void navigationShowsTheRoutesPicturesAndThePictureOfTheStopReached() throws Exception {
		ActivityController<ActivityNaviMap> controller = openMap();
		final ActivityNaviMap activity = controller.get();
		// the data-use warning; yes shows the pictures
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		await(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() > 0);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		// the three crossings of 香港中路 in the order driven; the two on 山东路 are off the route
		List<String> addresses = new ArrayList<String>();
		for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
			RouteStop stop = (RouteStop) gallery.getAdapter().getItem(i);
			addresses.add(stop.getAddress());
			assertNotNull(stop.getPicture());
		}
		assertEquals(Arrays.asList("香港中路南京路口", "香港中路福州南路口", "香港中路燕儿岛路口"), addresses);

		// each stop is a marker that opens its road status
		List<Marker> markers = ((AMapNaviView) activity.findViewById(R.id.navi_map)).getMap().getMapScreenMarkers();
		assertEquals(3, markers.size());
		activity.onMarkerClick(markers.get(1));
		assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("缓行"));

		// driving on past the first crossing shows its picture large, the screen paused and back on the way
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		await(() -> activity.findViewById(R.id.bigpic).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.bigpic).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.bigpic).getVisibility());
	}

	@Test
	public void recreatedMapCalculatesTheRouteAgainAndNavigates() throws Exception {
		ActivityController<ActivityNaviMap> controller = openMap();
		AlertDialog first = latestDialog();
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(AMapNavi.getInstance(context).getNaviPath());
		assertNotSame(first, latestDialog());
		assertTrue(latestDialog().isShowing());
		assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("该功能将使用大量数据流量"));
	}
}
