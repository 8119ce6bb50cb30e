package unnamed;

import static unnamed.Downloads.episode;
import static unnamed.Downloads.state;
import static unnamed.Downloads.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.download.DownloadManager;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.PersonalDownloadActivity;
import com.baidu.video.ui.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * The downloads screen (menu 4097) as the main screen opens it: the running list with its rows,
 * pause and resume from the row's control, a failed task's error text, then the finished tab,
 * playing a finished video and deleting it in edit mode; playing a running download.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDownloadFragmentTest {
	private DownloadManager manager;
	private VideoActivity activity;

	@Before
	public void setUp() throws Exception {
		manager = Downloads.fresh();
	}

	private PersonalDownloadFragment open() {
		activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		assertTrue(activity.onMenuItemSelected(4097, "Downloads"));
		shadowOf(Looper.getMainLooper()).idle();
		return (PersonalDownloadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static BaseFragment2 tab(PersonalDownloadFragment f) {
		return (BaseFragment2) f.getChildFragmentManager().findFragmentById(R.id.nested_frame_container);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void runningListPausesAndResumesATaskAndShowsAFailedOne() throws Exception {
		VideoTask video = episode("river_song_01", 2000);
		VideoTask broken = episode("no_such_file", 0);
		manager.start(video);
		manager.start(broken);
		waitUntil(() -> state(manager, video) == 1 && state(manager, broken) == 4);

		DownloadingFragment downloading = (DownloadingFragment) tab(open());
		ListView list = (ListView) downloading.getView().findViewById(R.id.per_buf_listview);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("river_song_01", text(row, R.id.title));
		assertEquals(activity.getString(R.string.to_pause), text(row, R.id.task_status));
		View failed = list.getAdapter().getView(1, null, list);
		assertEquals(activity.getString(R.string.task_error), text(failed, R.id.task_submit_left_info));
		assertEquals(activity.getString(R.string.to_retry), text(failed, R.id.task_status));

		row.findViewById(R.id.task_ctrl_area).performClick();
		waitUntil(() -> state(manager, video) == 2);
		row = list.getAdapter().getView(0, null, list);
		assertEquals(activity.getString(R.string.task_stop), text(row, R.id.task_submit_left_info));
		assertEquals(activity.getString(R.string.to_download), text(row, R.id.task_status));

		// off Wi-Fi the app asks before it downloads over the mobile network
		row.findViewById(R.id.task_ctrl_area).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (prompt != null && prompt.isShowing()) {
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		waitUntil(() -> state(manager, video) == 3);
		waitUntil(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void finishedTabShowsTheVideoAndEditModeDeletesItWithItsFiles() throws Exception {
		VideoTask video = episode("blue_coast", 0);
		manager.start(video);
		waitUntil(() -> state(manager, video) == 3);
		VideoTask done = manager.find(video.getKey());
		File folder = new File(StoragePaths.externalFileDir + done.getFolderName());
		assertTrue(new File(folder, done.getFileName()).exists());

		PersonalDownloadFragment f = open();
		f.getView().findViewById(R.id.downloaded_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadedFragment downloaded = (DownloadedFragment) tab(f);
		ListView list = (ListView) downloaded.getView().findViewById(R.id.per_buf_listview);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("blue_coast", text(row, R.id.title));
		assertEquals(StringUtils.formatSize(229376), text(row, R.id.size));
		assertTrue(text(downloaded.getView(), R.id.store_path).contains(StoragePaths.externalFileDir));

		// with the network off a tap plays the saved file
		network(null);
		list.performItemClick(row, 0, 0);
		String saved = new File(folder, done.getFileName()).getPath();
		playing(shadowOf(activity).getNextStartedActivity(), saved, saved);

		f.getView().findViewById(R.id.titlebar_edit).performClick();
		list.performItemClick(row, 0, 0);
		downloaded.getView().findViewById(R.id.delete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> manager.find(video.getKey()) == null && !folder.exists());
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(folder.exists());
	}

	@Test
	public void aRunningRowPlaysWhatHasArrivedAndTheEnginesErrorShowsInThePlayer() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		VideoTask video = episode("river_song_01", 8000);
		manager.start(video);
		waitUntil(() -> state(manager, video) == 1 && manager.find(video.getKey()).getP2pHandle() != 0);
		VideoTask running = manager.find(video.getKey());
		File folder = new File(StoragePaths.externalFileDir + running.getFolderName());
		String part = new File(folder, running.getFileName()).getPath();
		// the file's folder turns into a file: what arrives can't be written, and the engine fails with 4
		Downloads.delete(folder);
		assertTrue(folder.createNewFile());

		DownloadingFragment downloading = (DownloadingFragment) tab(open());
		ListView list = (ListView) downloading.getView().findViewById(R.id.per_buf_listview);
		waitUntil(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		TestPlayer player = playing(shadowOf(activity).getNextStartedActivity(), "p2p://" + running.getP2pHandle(), part);

		View error = player.findViewById(R.id.player_error_view);
		waitUntil(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(player.getString(R.string.player_error, 204), text(error, R.id.player_error_text));
	}

	/** The phone's network: a connection of the given type, or none. */
	private static void network(Integer type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Opens the player as a row's tap asks; waits until its engine plays url, read from file. */
	private static TestPlayer playing(Intent tap, String url, String file) throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(600_000, 0));
		RuntimeEnvironment.getApplication().getSharedPreferences("application", 0).edit()
				.putBoolean(AppInfo.KEY_FIRST_LAUNCH, false).commit();
		TestPlayer player = Robolectric.buildActivity(TestPlayer.class, tap).setup().get();
		waitUntil(() -> TestPlayer.getController(player).player != null);
		PlayerTest.surface(player);
		waitUntil(() -> url.equals(TestPlayer.getController(player).player.getTitle())
				&& ((PlayerController3) TestPlayer.getController(player).player).player.h());
		return player;
	}

	@Test
	public void onItsOwnScreenTheDownloadsHaveABackTitleBar() throws Exception {
		PersonalDownloadActivity own = Robolectric.buildActivity(PersonalDownloadActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, own.findViewById(R.id.personal_titlebar).getVisibility());
		assertEquals(View.VISIBLE, own.findViewById(R.id.download_titlebar).getVisibility());
		own.findViewById(R.id.download_titlebar).findViewById(R.id.titlebar_navigation).performClick();
		assertTrue(own.isFinishing());
	}
}
