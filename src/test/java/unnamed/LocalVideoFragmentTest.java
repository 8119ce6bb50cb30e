package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The local videos screen (menu 4098) as the main screen opens it: the quick scan on an empty
 * list, the disk scan of the storage, playing a listed file and Back cancelling a scan.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoFragmentTest {
	private File root;
	private VideoActivity activity;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = Environment.getExternalStorageDirectory();
		root.mkdirs();
		// 1000 blocks of 4 KiB, 250 of them free
		ShadowStatFs.registerStats(root, 1000, 250, 250);
	}

	static File file(File dir, String name, int size) throws IOException {
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	private LocalVideoFragment open() throws InterruptedException {
		activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		assertTrue(activity.onMenuItemSelected(4098, "Local videos"));
		shadowOf(Looper.getMainLooper()).idle();
		LocalVideoFragment fragment = (LocalVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		return fragment;
	}

	/** The names listed from this test's storage, in list order (the app's database outlives a test). */
	private List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			LocalFileItem item = (LocalFileItem) list.getAdapter().getItem(i);
			if (item.getPath().startsWith(root.getAbsolutePath())) {
				names.add(item.getName());
			}
		}
		return names;
	}

	private static boolean toasted(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** A scan has finished and its sorted list is shown: the title bar offers Scan again. */
	private boolean scanned(View view) {
		return toasted(activity.getString(R.string.scan_fininshed)) && activity.getString(R.string.scan)
				.equals(((TextView) view.findViewById(R.id.titlebar_edit)).getText().toString());
	}

	@Test
	public void openingRunsQuickScanOfSavedDirs() throws Exception {
		File saved = new File(root, "Movies");
		file(saved, "road.mp4", 2048);
		file(saved, "air.mkv", 1024);
		DatabaseWriter.getInstance().addScanDir(saved.getAbsolutePath());

		LocalVideoFragment fragment = open();
		View view = fragment.getView();
		ListView list = (ListView) view.findViewById(R.id.list_view);
		waitUntil(() -> scanned(view) && names(list).size() == 2);
		assertEquals("[air.mkv, road.mp4]", names(list).toString());
		assertEquals(activity.getString(R.string.storage_format,
				StringUtils.formatSize(250L * 4096), StringUtils.formatSize(1000L * 4096)),
				((TextView) view.findViewById(R.id.storage_size)).getText().toString());
	}

	@Test
	public void diskScanListsVideosByNameAndPlaysOne() throws Exception {
		file(new File(root, "Movies"), "trip.mp4", 4096);
		file(new File(root, "Movies"), "empty.avi", 0);
		file(new File(root, "Download"), "concert.mkv", 512);
		file(new File(root, "Download"), "notes.txt", 100);
		file(new File(root, "Private"), ".nomedia", 0);
		file(new File(root, "Private"), "secret.mp4", 4096);

		LocalVideoFragment fragment = open();
		View view = fragment.getView();
		ListView list = (ListView) view.findViewById(R.id.list_view);
		// the quick scan of the first opening finds nothing yet
		waitUntil(() -> scanned(view));
		assertEquals(0, names(list).size());
		ShadowToast.reset();

		view.findViewById(R.id.titlebar_edit).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.bottom_scan_area).getVisibility());
		view.findViewById(R.id.disk_scan).performClick();
		waitUntil(() -> scanned(view) && names(list).size() == 2);
		assertEquals("[concert.mkv, trip.mp4]", names(list).toString());

		int trip = 0;
		while (!((LocalFileItem) list.getAdapter().getItem(trip)).getName().equals("trip.mp4")) {
			trip++;
		}
		list.performItemClick(null, trip, trip);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(new File(root, "Movies/trip.mp4").getAbsolutePath(),
				play.getBundleExtra("video").getString("fullname"));
	}

	@Test
	public void backCancelsRunningScan() throws Exception {
		for (int i = 0; i < 30; i++) {
			file(new File(root, "dir" + i), "v" + i + ".mp4", 10);
		}
		LocalVideoFragment fragment = open();
		View view = fragment.getView();
		waitUntil(() -> scanned(view));
		view.findViewById(R.id.titlebar_edit).performClick();
		view.findViewById(R.id.disk_scan).performClick();
		// the main thread is let on until the scan's start notice has come
		for (int i = 0; i < 100 && !fragment.scanning; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(fragment.scanning);

		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(fragment.scanning);
		waitUntil(() -> ShadowToast.showedToast(activity.getString(R.string.scan_stop)));
		assertEquals(activity.getString(R.string.scan), ((TextView) view.findViewById(R.id.titlebar_edit)).getText().toString());
		assertFalse(activity.isFinishing());
	}
}
