/*
 * Opens the map detail screen with an address and a title in its intent. It then checks that both
 * are shown as text and that the map holds one marker for the address.
 */
package com.evvirio.mph.component;

import static com.evvirio.mph.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.example.trafficmanager3.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A place on the map */
@RunWith(RobolectricTestRunner.class)
public class ActivityMapDetailTest {
	@Test
	public void showsTheTitleAndTheAddressMarkedOnTheMap() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMapDetail.class)
				.putExtra("address", "青岛市市南区香港中路").putExtra("title", "违法处理点");
		ActivityMapDetail activity = Robolectric.buildActivity(ActivityMapDetail.class, intent).setup().get();
		// Runs the pending main-looper work so that anything the activity posted during setup has
		// run before the title, the address and the markers are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("违法处理点", text(activity, R.id.activity_basic_2_title));
		assertEquals("青岛市市南区香港中路", text(activity, R.id.map_detail_address));
		// getMapScreenMarkers gives the markers now on the map. The one expected is titled with
		// the address exactly as passed in the intent.
		List<Marker> markers = ((MapView) activity.findViewById(R.id.map_detail_map)).getMap().getMapScreenMarkers();
		assertEquals(1, markers.size());
		assertEquals("青岛市市南区香港中路", markers.get(0).getTitle());
		// the place the address names: 青岛市政府 in the AMap stand-in's place table
		assertEquals("青岛市市南区香港中路11号", markers.get(0).getSnippet());
	}
}
