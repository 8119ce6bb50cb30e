package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
import com.baidu.tvplay.R;
import com.baidu.video.model.NearbyHotspotCollection;
import com.baidu.video.ui.UserDetailActivity;
import com.baidu.video.ui.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The nearby radar (menu 4101): a location fix, the radar user query widened while it finds five
 * places or fewer, the places in the list and as map markers, and the fallback to the last saved
 * location when no fix comes.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {
	VideoActivity activity;
	NearbyFragment fragment;

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private Object featureFlags;

	/**
	 * The map tab embeds NearbyMapActivity through LocalActivityManager. Robolectric's SDK 35 package
	 * manager can't answer the SDK-sandbox check such a launch makes, so the flag that turns the
	 * check on is set off, as on the devices the app ran on. The radar turns without end, so frames
	 * come only as the test moves the clock on.
	 */
	@Before
	public void hostSettings() throws Exception {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		Class<?> holder = Class.forName("com.android.sdksandbox.flags.Flags");
		featureFlags = ReflectionHelpers.getStaticField(holder, "FEATURE_FLAGS");
		Object off = Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] { flags }, (p, m, a) -> false);
		ReflectionHelpers.setStaticField(holder, "FEATURE_FLAGS", off);
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void restoreHostSettings() throws Exception {
		ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS", featureFlags);
		ShadowChoreographer.setPaused(false);
	}

	/** Runs the main thread, moving the clock on, until done. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	NearbyFragment scan() throws InterruptedException {
		activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(activity.onMenuItemSelected(4101, "Nearby"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		fragment = (NearbyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		fragment.getView().findViewById(R.id.scan_button).performClick();
		waitUntil(() -> fragment.getView().findViewById(R.id.view_switcher).getVisibility() == View.VISIBLE);
		return fragment;
	}

	@Test
	public void radarShowsHotspotsAroundTheFix() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.995596);
		fix.setLongitude(116.400104);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);

		scan();
		// four places within 5 km, so the query widened to the whole city, which has seven
		NearbyHotspotCollection hotspots = fragment.hotspotCollection;
		assertEquals(-1, hotspots.range);
		assertEquals(7, hotspots.hotspots.size());
		assertEquals("Olympic Park North Gate", ((NearbyHotspotCollection.HotspotInfo) hotspots.hotspots.get(0)).mAddress);

		// seven markers with their counts and the own position
		MapView map = (MapView) fragment.mapView;
		HotspotOverlay overlay = (HotspotOverlay) map.getOverlays().get(0);
		assertEquals(8, overlay.size());

		fragment.getView().findViewById(R.id.nearby_list_switcher).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) fragment.getView().findViewById(R.id.hotspots_list).findViewById(android.R.id.list);
		assertEquals(7, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Anhui Bridge", ((TextView) row.findViewById(R.id.location)).getText().toString());
		assertEquals("4 videos", ((TextView) row.findViewById(R.id.file_num)).getText().toString());

		// a tap on a place lists the videos watched there
		list.performItemClick(row, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra(UserDetailActivity.EXTRA_INDEX, -1));
		assertEquals(7, ((ArrayList) detail.getSerializableExtra(UserDetailActivity.EXTRA_HOTSPOTS)).size());

		// leaving the radar for another menu item shows that item's screen
		assertTrue(activity.onMenuItemSelected(8196, "Rankings"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RankingFragment);
	}

	@Test
	public void wholeCityTabListsVideosWithLoadMore() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
		scan();
		fragment.getView().findViewById(R.id.nearby_city_switcher).performClick();
		NearbyWholeCityFragment city = fragment.cityFragment;
		// the first page has 18 of the 21 videos watched around, most watched first
		waitUntil(() -> city.items.size() == 18);
		assertEquals("Morning Tide", ((VideoListItem) city.items.get(0)).title);

		city.listView.setSelection(city.listView.getCount() - 1);
		waitUntil(() -> city.items.size() == 21);
		assertTrue(!city.dataModel.hasMore());
	}

	@Test
	public void refreshWithoutFixFallsBackToSavedLocation() throws Exception {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(fix);
		scan();
		// three places in Shanghai at every range up to the country's, and they are shown
		assertEquals(1000000, fragment.hotspotCollection.range);
		assertEquals(3, fragment.hotspotCollection.hotspots.size());
		// the own position sits on one of the places, so its marker takes that place's
		assertEquals(3, ((HotspotOverlay) fragment.mapView.getOverlays().get(0)).size());
		// a tap on that marker, just above the map's middle where the fix is, lists the videos watched there
		MapView map = fragment.mapView;
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2, map.getHeight() / 2 - 5, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() / 2, map.getHeight() / 2 - 5, 0));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
		int index = detail.getIntExtra(UserDetailActivity.EXTRA_INDEX, -1);
		assertEquals("People's Square", ((NearbyHotspotCollection.HotspotInfo) fragment.hotspotCollection.hotspots.get(index)).mAddress);

		// no fix any more: after the retries the refresh uses the location saved from the last fix
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		fragment.getView().findViewById(R.id.nearby_list_switcher).performClick();
		fragment.refreshView.performClick();
		assertTrue(fragment.hotspotCollection.loading);
		waitUntil(() -> !fragment.hotspotCollection.loading);
		assertEquals(0, fragment.hotspotCollection.location.getLocType());
		assertEquals(31.2304, fragment.hotspotCollection.location.getLatitude(), 0);
		assertEquals(121.4737, fragment.hotspotCollection.location.getLongitude(), 0);
		assertEquals(3, fragment.hotspotCollection.hotspots.size());
	}
}
