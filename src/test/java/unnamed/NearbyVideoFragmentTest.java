package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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

	private UserDetailActivity activity;
	private ListView list;

	private void open() throws InterruptedException {
		ArrayList hotspots = new ArrayList();
		hotspots.add(hotspot(1, "Olympic Park North Gate"));
		hotspots.add(hotspot(2, "Anhui Bridge"));
		Intent intent = new Intent().putExtra(UserDetailActivity.EXTRA_HOTSPOTS, hotspots)
				.putExtra(UserDetailActivity.EXTRA_INDEX, 1);
		activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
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
}
