package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.model.NearbyHotspotCollection;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.UserDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.NearbyApi;
import stubserver.StubServer;

/**
 * The videos watched at a hotspot (UserDetailActivity as the radar opens it): the list, playing
 * one, and reporting the chosen ones.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyVideoFragmentTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	static NearbyHotspotCollection.HotspotInfo hotspot(int poiId, String address) {
		NearbyHotspotCollection.HotspotInfo info = new NearbyHotspotCollection.HotspotInfo();
		info.mPoiId = poiId;
		info.mLatitude = 39.988;
		info.mLongitude = 116.41;
		info.mAddress = address;
		return info;
	}

	private ActivityController<UserDetailActivity> controller;
	private UserDetailActivity activity;
	private ListView list;

	private void open() throws InterruptedException {
		ArrayList hotspots = new ArrayList();
		hotspots.add(hotspot(1, "Olympic Park North Gate"));
		hotspots.add(hotspot(2, "Anhui Bridge"));
		hotspots.add(hotspot(3, "Forest Park South"));
		Intent intent = new Intent().putExtra(UserDetailActivity.EXTRA_HOTSPOTS, hotspots)
				.putExtra(UserDetailActivity.EXTRA_INDEX, 1);
		controller = Robolectric.buildActivity(UserDetailActivity.class, intent).setup();
		activity = controller.get();
		list = (ListView) activity.findViewById(R.id.user_video_list);
		NearbyFragmentTest.waitUntil(() -> list.getAdapter().getCount() == 4);
	}

	@Test
	public void listsAndPlaysWatchedVideos() throws Exception {
		open();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Paper-Moon", ((TextView) row.findViewById(R.id.video_name)).getText().toString());
		assertEquals("31" + activity.getString(R.string.nearby_video_duration_minute),
				((TextView) row.findViewById(R.id.video_duration)).getText().toString());

		row.findViewById(R.id.play_area).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("Paper-Moon", play.getBundleExtra("album").getString("listname"));
	}

	@Test
	public void reportsChosenVideos() throws Exception {
		open();
		int before = NearbyApi.reports.size();
		activity.findViewById(R.id.titlebar_edit).performClick();
		list.performItemClick(null, 2, 2);
		activity.findViewById(R.id.delete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		NearbyFragmentTest.waitUntil(() -> NearbyApi.reports.size() == before + 1);
		assertEquals("Red-Lantern", NearbyApi.reports.get(before).get("video_name").getAsString());
		assertEquals("Anhui Bridge", NearbyApi.reports.get(before).get("poi_address").getAsString());
	}

	@Test
	public void aRecreatedPageKeepsOneListThatSwipesToTheNextHotspot() throws Exception {
		open();
		activity = controller.recreate().get();
		int fragments = 0;
		for (Object f : activity.getSupportFragmentManager().getFragments()) {
			fragments += f instanceof NearbyVideoFragment ? 1 : 0;
		}
		assertEquals(1, fragments);
		list = (ListView) activity.findViewById(R.id.user_video_list);
		NearbyFragmentTest.waitUntil(() -> list.getAdapter().getCount() == 4);

		// a leftward fling goes to the next hotspot, which has 3 videos
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
		NearbyFragmentTest.waitUntil(() -> list.getAdapter().getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Silent-Orbit", ((TextView) row.findViewById(R.id.video_name)).getText().toString());
	}
}
