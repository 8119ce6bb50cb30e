package com.baidu.vslib.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.vslib.download.DownloadDialog;
import com.baidu.vslib.download.DownloadManager;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.AppInfo;
import unnamed.AppInfoProvider;
import unnamed.DownloadRequest;
import unnamed.StringResources;

/**
 * The update's rules: which version is newer, and the package download's progress, hide, cancel and errors.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final ConcurrentLinkedQueue<Runnable> background = new ConcurrentLinkedQueue<Runnable>();
	private DownloadManager downloads;
	private Application owner;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		downloads = newDownloadManager(app);
		owner = (Application) app;
		ShadowPausedAsyncTask.overrideExecutor(background::add);
	}

	/** The manager keeps the first context it gets, as one process has one app; each test has its own app. */
	public static DownloadManager newDownloadManager(Context app) throws Exception {
		java.lang.reflect.Field instance = DownloadManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return DownloadManager.getInstance(app);
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	private DownloadRequest start(String url) {
		DownloadRequest request = new DownloadRequest(url, AppInfo.downloadDir, new AppInfoProvider(app),
				StringResources.getInstance(app));
		downloads.startDownloadWithDialog(request, DownloadDialog.class);
		return request;
	}

	private void finish(DownloadRequest request) throws Exception {
		background.poll().run();
		for (int i = 0; i < 100 && DownloadManager.isDownloading(request.downloadId); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertFalse(UpdateManager.hasUpdate("tvplayandroid"));
	}

	@Test
	public void versionsCompareNumberByNumber() {
		assertTrue(UpdateManager.compareVersions("1.1", "1.0") > 0);
		assertTrue(UpdateManager.compareVersions("1.10", "1.9") > 0);
		assertTrue(UpdateManager.compareVersions("1.0.1", "1.0") > 0);
		assertTrue(UpdateManager.compareVersions("1.9.9", "2.0") < 0);
		assertEquals(0, UpdateManager.compareVersions("1.0", "1.0.0"));
		assertEquals(0, UpdateManager.compareVersions("1.1", "1.1"));
	}

	@Test
	public void progressShowsInTheNotificationAndHideBringsItBack() throws Exception {
		DownloadRequest request = start("http://dl.video.example/update/tvplay-1.1.apk");
		assertTrue(UpdateManager.hasUpdate("tvplayandroid"));
		NotificationManager nm = DownloadManager.getNotificationManager(downloads);
		Notification notification = shadowOf(nm).getNotification(request.downloadId);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();

		DownloadDialog dialog = Robolectric.buildActivity(DownloadDialog.class, open).setup().get();
		assertNull(shadowOf(nm).getNotification(request.downloadId));
		dialog.findViewById(R.id.hide_button).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(notification, shadowOf(nm).getNotification(request.downloadId));

		background.poll().run();
		shadowOf(Looper.getMainLooper()).idle();
		View shown = notification.contentView.apply(app, null);
		String rate = ((TextView) shown.findViewById(R.id.update_notification_rate)).getText().toString();
		assertTrue(rate, rate.matches("[1-9][0-9]*%"));
		for (int i = 0; i < 100 && DownloadManager.isDownloading(request.downloadId); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertNull(shadowOf(nm).getNotification(request.downloadId));
		assertEquals("application/vnd.android.package-archive", shadowOf(owner).getNextStartedActivity().getType());
	}

	@Test
	public void cancelStopsTheDownloadWithoutInstalling() throws Exception {
		DownloadRequest request = start("http://dl.video.example/update/tvplay-1.1.apk");
		Intent open = shadowOf(DownloadManager.getNotificationManager(downloads).getActiveNotifications()[0]
				.getNotification().contentIntent).getSavedIntent();
		DownloadDialog dialog = Robolectric.buildActivity(DownloadDialog.class, open).setup().get();
		dialog.findViewById(R.id.cancel_button).performClick();
		assertTrue(dialog.isFinishing());
		finish(request);
		assertNull(shadowOf(owner).getNextStartedActivity());
		assertTrue(new File(AppInfo.downloadDir, "SampleApp.apk").length() < 262144);
	}

	@Test
	public void networkErrorToastsAndOtherErrorsOpenTheBrowser() throws Exception {
		finish(start("http://dl.video.example:81/update/tvplay-1.1.apk"));
		assertEquals(app.getString(R.string.settings_update_downloading_toast_error_network),
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(owner).getNextStartedActivity());

		finish(start("http://dl.video.example/update/missing.apk"));
		Intent browser = shadowOf(owner).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://dl.video.example/update/missing.apk", browser.getDataString());
	}
}
