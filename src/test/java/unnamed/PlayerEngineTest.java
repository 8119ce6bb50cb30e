package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.player.CyberPlayer;
import com.baidu.video.player.TestPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/**
 * The MediaPlayer engine's rules: the resume position it keeps, what it reports, and the player package it needs on a
 * phone without a storage card.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerEngineTest {
	static final String URL = "http://media.video.example/video/1001/1.mp4";

	/** Records what the engine reports to the player screen. */
	static class Events implements PlayerListener2 {
		final List<String> seen = new ArrayList<String>();

		public void togglePlayPause() { seen.add("end"); }
		public void onCacheProgress(int progress) { }
		public void onProgress(int position, int duration) { }
		public void onError(int error) { seen.add("error " + error); }
		public void onCacheSpeed(int progress, int speed) { }
		public boolean isSeekable() { return true; }
		public void onPause() { }
		public void onCompletion(int duration) { seen.add("prepared " + duration); }
		public void onResume() { }
		public void onExit() { }
	}

	/** Lets the engine's thread and the main thread run until nothing is left at this time. */
	static void settle() {
		for (int i = 0; i < 20; i++) {
			SystemClock.sleep(0);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle();
	}

	SystemVideoPlayer start(Events events, int durationSeconds, int startSeconds) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL),
				new ShadowMediaPlayer.MediaInfo(durationSeconds * 1000, 0));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout container = new RelativeLayout(activity);
		activity.setContentView(container);
		SystemVideoPlayer player = new SystemVideoPlayer(events, container);
		player.play();
		player.setSource(URL, startSeconds);
		settle();
		// the window system reports the surface
		SurfaceView surface = (SurfaceView) container.getChildAt(0);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		settle();
		return player;
	}

	@Test
	public void backSavesThePositionUnlessWithinTheLastFiveSeconds() {
		Events events = new Events();
		SystemVideoPlayer player = start(events, 600, 0);
		assertTrue(events.seen.toString(), events.seen.contains("prepared 600"));
		advance(100_000);
		player.release();
		assertEquals(100, player.getDuration());

		Events nearEnd = new Events();
		SystemVideoPlayer second = start(nearEnd, 600, 590);
		advance(7_000);
		second.pause();
		// 597 s is within the last 5 s: the position is not kept
		assertEquals(0, second.getDuration());
	}

	@Test
	public void withoutAStorageCardThePlayerPackageIsFetchedBeforeTheVideoPlays() throws Exception {
		StubServer.start();
		PluginLoader.instance = null;
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("application", 0).edit().putBoolean(AppInfo.KEY_FIRST_LAUNCH, false).commit();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// no storage card: the player package comes from the server into the files directory first
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		PlayerTest.media(URL, 600);
		PlayData episode = PlayerTest.episode("1", URL);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		PlayerLauncher.launch(from, PlayerTest.series(episode), episode);
		TestPlayer player = Robolectric.buildActivity(TestPlayer.class, shadowOf(from).getNextStartedActivity()).setup().get();
		PlayerTest.waitUntil(() -> TestPlayer.getController(player).player != null);
		PlayerTest.surface(player);
		PlayerTest.waitUntil(() -> PlayerTest.state(player) == ShadowMediaPlayer.State.STARTED);
		assertTrue(new File(app.getFilesDir(), "libcyberplayer-core.so").exists());
		assertTrue(new File(app.getFilesDir(), "libcyberplayer.so").exists());
	}

	@Test
	public void everyRequesterWaitingOnTheDownloadGoesOnWhenItEnds() throws Exception {
		PluginLoader.instance = null;
		PluginLoader loader = PluginLoader.getInstance();
		java.lang.reflect.Field downloading = PluginLoader.class.getDeclaredField("downloading");
		downloading.setAccessible(true);
		downloading.set(loader, true);
		Thread first = new Thread(() -> loader.requestLoad(null));
		Thread second = new Thread(() -> loader.requestLoad(null));
		first.start();
		second.start();
		PlayerTest.waitUntil(() -> first.getState() == Thread.State.WAITING && second.getState() == Thread.State.WAITING);
		loader.finishDownload();
		first.join(2000);
		second.join(2000);
		assertTrue(!first.isAlive() && !second.isAlive());
	}

	@Test
	public void aSourceThatCannotBeSetIsReportedAndNothingIsPrepared() {
		CyberPlayer player = new CyberPlayer(RuntimeEnvironment.getApplication());
		player.b();
		List<String> errors = new ArrayList<String>();
		player.a((OnErrorListener2) (what, extra) -> errors.add(what + " " + extra));
		// no media is known at this url, so the decoder refuses it
		CyberPlayer.a(player, "http://media.video.example/video/none.mp4");
		new PlayerEventHandler(player, Looper.getMainLooper()).sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[" + MediaPlayer.MEDIA_ERROR_UNKNOWN + " " + MediaPlayer.MEDIA_ERROR_IO + "]", errors.toString());
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(CyberPlayer.g(player)).getState());
	}
}
