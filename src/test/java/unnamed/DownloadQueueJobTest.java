package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Downloads.waitUntil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.baidu.tvplay.R;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * "Download" on a film's detail page queues it in the download engine with the download_tip
 * toast; a second tap says it is already there. Its page resolves through the gate and the file completes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueJobTest {
	private DownloadManager manager;

	@Before
	public void setUp() throws Exception {
		DetailState.reset();
		manager = Downloads.fresh();
		// 200000 blocks of 4 KiB free: more than the 100 MiB a download asks for
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 400000, 200000, 200000);
	}

	@Test
	public void downloadOnAFilmQueuesItOnce() throws Exception {
		VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
				new Intent().putExtra("videoid", "1001").putExtra("videoType", 1)).setup().get();
		VideoDetailFragment detail = (VideoDetailFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		waitUntil(() -> detail.pendingDownloadState == 0);

		View download = activity.findViewById(R.id.download);
		download.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// off Wi-Fi the app asks first
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (prompt != null && prompt.isShowing()) {
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(activity.getString(R.string.download_tip), ShadowToast.getTextOfLatestToast());
		waitUntil(() -> manager.getAll().size() == 1);
		VideoTask queued = manager.getAll().get(0);
		assertEquals("Morning Tide", queued.getName());
		waitUntil(() -> Downloads.state(manager, queued) == 1);

		download.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.download_exist_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(1, manager.getAll().size());
		waitUntil(() -> Downloads.state(manager, queued) == 3);
	}
}
