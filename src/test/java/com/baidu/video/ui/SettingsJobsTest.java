package com.baidu.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.vslib.download.DownloadDialog;
import com.baidu.vslib.download.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.SettingsApi;
import stubserver.StubServer;
import unnamed.AppInfo;
import unnamed.MoreAppsFragment;
import unnamed.NavItem;
import unnamed.StoragePaths;
import unnamed.UpdatePrefs;

/**
 * The settings, update, feedback and more-apps jobs, from the main screen's side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		com.baidu.vslib.update.UpdateRulesTest.newDownloadManager(app);
		SettingsApi.failStatus = 0;
		SettingsApi.feedbacks.clear();
		// the start-up update check is the job of its own test only
		UpdatePrefs.getInstance(app).setIgnoreUpdate(true);
	}

	@After
	public void tearDown() {
		SettingsApi.failStatus = 0;
		ShadowPausedAsyncTask.reset();
	}

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(done.call());
	}

	private static VideoActivity openSettings() {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.settings).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void write(File file, int size) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
	}

	@Test
	public void switchesKeepTheirValueAfterRestartAndClearCacheShowsZero() throws Exception {
		File external = new File(StoragePaths.cacheDir, "img/poster.jpg");
		File internal = new File(app.getCacheDir(), "reply.tmp");
		write(external, 1024 * 1024);
		write(internal, 512 * 1024);

		final VideoActivity activity = openSettings();
		CheckBox gesture = (CheckBox) activity.findViewById(R.id.settings_gesture_checkbox);
		CheckBox push = (CheckBox) activity.findViewById(R.id.settings_push_checkbox);
		CheckBox prompt = (CheckBox) activity.findViewById(R.id.settings_3g_suggest);
		assertTrue(gesture.isChecked());
		assertTrue(push.isChecked());
		final TextView count = (TextView) activity.findViewById(R.id.cache_buffer_count);
		await(() -> count.getText().toString().equals("1.50 MB"));

		gesture.performClick();
		push.performClick();
		prompt.performClick();
		activity.findViewById(R.id.settings_clear_buffer).performClick();
		await(() -> !external.exists() && !internal.exists() && count.getText().toString().equals("0.00 MB"));
		assertEquals(app.getString(R.string.settings_set_clearcache_complete), ShadowToast.getTextOfLatestToast());

		VideoActivity restarted = openSettings();
		assertFalse(((CheckBox) restarted.findViewById(R.id.settings_gesture_checkbox)).isChecked());
		assertFalse(((CheckBox) restarted.findViewById(R.id.settings_push_checkbox)).isChecked());
		assertFalse(((CheckBox) restarted.findViewById(R.id.settings_3g_suggest)).isChecked());
		assertTrue(((CheckBox) restarted.findViewById(R.id.settings_tv_push_checkbox)).isChecked());
	}

	@Test
	public void aboutOpensItsScreenWhoseBackClosesItAndBackLeavesTheSettings() {
		VideoActivity activity = openSettings();
		activity.findViewById(R.id.settings_about).performClick();
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsAboutActivity.class.getName(), about.getComponent().getClassName());
		SettingsAboutActivity screen = Robolectric.buildActivity(SettingsAboutActivity.class, about).setup().get();
		screen.findViewById(R.id.titlebar_back).performClick();
		assertTrue(screen.isFinishing());

		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof unnamed.SettingsFragment);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void checkUpdateOffersTheNewVersionAndOkDownloadsAndInstallsIt() throws Exception {
		ConcurrentLinkedQueue<Runnable> background = new ConcurrentLinkedQueue<Runnable>();
		VideoActivity activity = openSettings();
		activity.findViewById(R.id.settings_update).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof unnamed.RenameDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("1.1"));

		// the download runs when the test lets it, so the dialog can be opened while it is under way
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		DownloadDialog progress = Robolectric.buildActivity(DownloadDialog.class, open).setup().get();
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		background.poll().run();
		await(() -> progress.isFinishing());
		File apk = new File(AppInfo.downloadDir, "SampleApp.apk");
		assertEquals(262144, apk.length());
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		android.widget.ProgressBar bar = (android.widget.ProgressBar) progress.findViewById(R.id.dialog_progress);
		assertEquals(262144, bar.getMax());
		assertTrue(bar.getProgress() > 0);
	}

	@Test
	public void cancelAtTheStartUpCheckIsLoggedAndStopsItsOffers() throws Exception {
		UpdatePrefs.getInstance(app).setIgnoreUpdate(false);
		Robolectric.buildActivity(VideoActivity.class).setup();
		await(() -> ShadowDialog.getLatestDialog() instanceof unnamed.RenameDialog);
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.negativeButton).performClick();
		assertFalse(offer.isShowing());
		await(() -> SettingsApi.logs.toString().contains("updateMoment=atStart"));

		Robolectric.buildActivity(VideoActivity.class).setup();
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(offer == ShadowDialog.getLatestDialog());
	}

	@Test
	public void checkUpdateWithTheSameVersionSaysThereIsNone() throws Exception {
		StubServer.start().data.getAsJsonObject("settings").getAsJsonObject("update").addProperty("version",
				AppInfo.versionName);
		try {
			VideoActivity activity = openSettings();
			activity.findViewById(R.id.settings_update).performClick();
			await(() -> app.getString(R.string.settings_update_loading_toast_newest)
					.equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog() instanceof unnamed.RenameDialog);
		} finally {
			StubServer.start().data.getAsJsonObject("settings").getAsJsonObject("update").addProperty("version", "1.1");
		}
	}

	@Test
	public void feedbackRefusesEmptyTextKeepsTheFormOnFailureAndPostsTextAndContact() throws Exception {
		VideoActivity main = Robolectric.buildActivity(VideoActivity.class).setup().get();
		main.findViewById(R.id.feedback).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
		final Activity form = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView send = (TextView) form.findViewById(R.id.titlebar_button);

		((EditText) form.findViewById(R.id.content_edit_text)).setText("   ");
		send.performClick();
		assertEquals(app.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.content_edit_text)).setText("Subtitles & sound drift");
		((EditText) form.findViewById(R.id.contact_edit_text)).setText("me@example.org");
		SettingsApi.failStatus = 500;
		send.performClick();
		await(() -> app.getString(R.string.send_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		assertTrue(send.isClickable());
		assertTrue(SettingsApi.feedbacks.isEmpty());

		SettingsApi.failStatus = 0;
		send.performClick();
		await(() -> form.isFinishing());
		assertEquals(app.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, SettingsApi.feedbacks.size());
		assertEquals("Subtitles & sound drift", SettingsApi.feedbacks.get(0).get("content"));
		assertEquals("me@example.org", SettingsApi.feedbacks.get(0).get("contact"));
	}

	@Test
	public void aRecreatedFeedbackScreenKeepsOneForm() {
		VideoActivity main = Robolectric.buildActivity(VideoActivity.class).setup().get();
		main.findViewById(R.id.feedback).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, next).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		int forms = 0;
		for (Object f : form.getSupportFragmentManager().getFragments()) {
			forms += f instanceof unnamed.FeedbackFragment ? 1 : 0;
		}
		assertEquals(1, forms);
	}

	@Test
	public void moreAppsLoadsThePageOfItsMenuItem() {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) activity.findViewById(R.id.menu_list);
		int apps = -1;
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (((NavItem) menu.getAdapter().getItem(i)).getType() == 16385) {
				apps = i;
			}
		}
		menu.performItemClick(menu.getChildAt(apps), apps, apps);
		shadowOf(Looper.getMainLooper()).idle();
		MoreAppsFragment fragment = (MoreAppsFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.content_frame);
		assertNotNull(fragment);
		WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.webviewcontainer)).getChildAt(0);
		assertEquals(((NavItem) menu.getAdapter().getItem(apps)).getBaseUrl(), shadowOf(web).getLastLoadedUrl());
	}
}
