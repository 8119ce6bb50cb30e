package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.tvplay.R;
import com.baidu.video.player.TestPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/**
 * The player's jobs, opened as the app opens it (PlayerLauncher from a list or detail item, or an intent from
 * outside), playing the stub server's media; Robolectric's ShadowMediaPlayer stands for the decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	static final String EPISODE_1 = "http://media.video.example/video/2001/1.mp4";
	static final String EPISODE_2 = "http://media.video.example/video/2001/2.mp4";

	Application app;
	ActivityController<TestPlayer> screen;

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void setUp() throws Exception {
		Downloads.fresh();
		DetailState.reset();
		PluginLoader.instance = null;
		app = RuntimeEnvironment.getApplication();
		// not the first run: the gesture guide would hold the first video paused
		app.getSharedPreferences("application", 0).edit().putBoolean(AppInfo.KEY_FIRST_LAUNCH, false).commit();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// a phone with its storage card in
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		media(EPISODE_1, 1200);
		media(EPISODE_2, 1200);
	}

	static void media(String url, int seconds) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
	}

	/** Runs what the app's threads and the main looper have pending, without moving the clock. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(15);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			settle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Lets playback run for a while. */
	static void play(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle();
	}

	/** An episode of the catalogue's series 2001 as its detail page hands it to the player. */
	static PlayData episode(String number, String url) {
		PlayData ep = EpisodeFactory.createEpisode(false).asPlayData();
		ep.episode = number;
		ep.url = url;
		ep.refer = "http://www.videosite.example/2001/" + number + ".html";
		ep.name = "Red Lantern Street " + number;
		ep.type = 2;
		return ep;
	}

	static VideoItem series(PlayData current) {
		VideoItem album = new VideoItem();
		album.listId = "2001";
		album.listName = "Red Lantern Street";
		album.category = 2;
		album.site = "video.example";
		album.current = current;
		return album;
	}

	/** Opens the player the way the app does and waits until its engine is built. */
	TestPlayer start(Intent intent) throws InterruptedException {
		screen = Robolectric.buildActivity(TestPlayer.class, intent).setup();
		TestPlayer player = screen.get();
		waitUntil(() -> TestPlayer.getController(player).player != null);
		return player;
	}

	/** Opens the player and gives its engine the surface. */
	TestPlayer open(Intent intent) throws InterruptedException {
		TestPlayer player = start(intent);
		surface(player);
		return player;
	}

	TestPlayer launch(VideoItem album, PlayData video) throws InterruptedException {
		return open(launched(album, video));
	}

	Intent launched(VideoItem album, PlayData video) {
		// a list or detail screen opens the player
		android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		PlayerLauncher.launch(from, album, video);
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(TestPlayer.class.getName(), started.getComponent().getClassName());
		return started;
	}

	static MediaPlayer decoder(TestPlayer player) {
		return ((SystemVideoPlayer) TestPlayer.getController(player).player).mediaPlayer;
	}

	static ShadowMediaPlayer.State state(TestPlayer player) {
		MediaPlayer mp = decoder(player);
		return mp == null ? null : ((ShadowMediaPlayer) Shadow.extract(mp)).getState();
	}

	@Test
	public void playShowsLoadingThenPlaysAndBackKeepsThePositionForTheNextOpen() throws Exception {
		TestPlayer player = start(launched(series(episode("1", EPISODE_1)), episode("1", EPISODE_1)));
		View loading = player.findViewById(R.id.player_loading_view);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(player.getString(R.string.player_loading, 0),
				((android.widget.TextView) player.findViewById(R.id.player_loading_text)).getText().toString());
		surface(player);
		waitUntil(() -> state(player) == ShadowMediaPlayer.State.STARTED);
		waitUntil(() -> loading.getVisibility() == View.GONE);
		assertEquals(EPISODE_1, TestPlayer.getController(player).player.getTitle());

		play(120_000);
		player.onBackPressed();
		settle();
		assertTrue(player.isFinishing());
		waitUntil(() -> AlbumDatabase.getInstance().findRecordByCode("2001") != null
				&& AlbumDatabase.getInstance().findRecordByCode("2001").current.position == 120);

		TestPlayer again = launch(series(episode("1", EPISODE_1)), episode("1", EPISODE_1));
		waitUntil(() -> state(again) == ShadowMediaPlayer.State.STARTED);
		assertTrue(decoder(again).getCurrentPosition() >= 120_000);
	}

	/** Sends a touch move from (x0, y0) to (x1, y1) through the screen's gesture handling, then lifts. */
	static void swipe(TestPlayer player, float x0, float y0, float x1, float y1) {
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, 0, x0, y0, 0);
		player.onTouchEvent(down);
		player.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, 2, x1, y1, 0));
		player.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, 1, x1, y1, 0));
	}

	static void tap(TestPlayer player) {
		long t = android.os.SystemClock.uptimeMillis();
		player.onTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 300, 200, 0));
		player.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, 1, 300, 200, 0));
	}

	@Test
	public void controlsShowHideAndDriveThePlayback() throws Exception {
		TestPlayer player = launch(series(episode("1", EPISODE_1)), episode("1", EPISODE_1));
		waitUntil(() -> state(player) == ShadowMediaPlayer.State.STARTED);
		View top = player.findViewById(R.id.player_top_bar);
		View bottom = player.findViewById(R.id.player_bottom_bar);
		// the bars hide 5 s after they were shown; a tap brings them back
		play(6_000);
		assertEquals(View.INVISIBLE, bottom.getVisibility());
		tap(player);
		settle();
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());

		// play/pause, the button showing which
		android.widget.ImageButton button = (android.widget.ImageButton) player.findViewById(R.id.btn_play);
		android.graphics.drawable.Drawable playing = button.getDrawable().getCurrent();
		button.performClick();
		waitUntil(() -> state(player) == ShadowMediaPlayer.State.PAUSED);
		assertTrue(playing != button.getDrawable().getCurrent());
		player.findViewById(R.id.btn_play).performClick();
		waitUntil(() -> state(player) == ShadowMediaPlayer.State.STARTED);

		// the seek bar seeks
		android.widget.SeekBar bar = (android.widget.SeekBar) player.findViewById(R.id.player_seekbar);
		BottomBarSeekListener seek = new BottomBarSeekListener((com.baidu.video.player.BottomBar) bottom);
		seek.onStartTrackingTouch(bar);
		bar.setProgress(600);
		seek.onProgressChanged(bar, 600, true);
		seek.onStopTrackingTouch(bar);
		waitUntil(() -> decoder(player).getCurrentPosition() >= 600_000);

		// the download button queues the episode in the download manager
		player.findViewById(R.id.btn_download).performClick();
		waitUntil(() -> com.baidu.video.VideoApplication.getInstance().getDownloadManager().getAll().size() == 1);
		assertEquals(EPISODE_1, com.baidu.video.VideoApplication.getInstance().getDownloadManager().getAll().get(0).getUrl());

		// the volume keys
		android.media.AudioManager audio = (android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0);
		((com.baidu.video.player.BottomBar) bottom).refresh();
		shadowOf(audio).setIsMusicActive(true);
		player.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));

		// the lock stops gestures and Back only tells how to unlock
		player.findViewById(R.id.lock_screen).performClick();
		assertTrue(TestPlayer.isScreenLocked(player));
		int before = decoder(player).getCurrentPosition();
		swipe(player, 100, 200, 500, 200);
		settle();
		assertEquals(-1, TestPlayer.getProgressValue(player));
		player.onBackPressed();
		assertTrue(!player.isFinishing());
		assertEquals(player.getString(R.string.lock_screen_back), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		player.findViewById(R.id.lock_screen).performClick();
		assertTrue(!TestPlayer.isScreenLocked(player));
		assertTrue(decoder(player).getCurrentPosition() >= before);
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "w480dp-h320dp")
	public void gesturesSeekAScreenWidthPer180SecondsAndSetBrightnessAndVolume() throws Exception {
		TestPlayer player = launch(series(episode("1", EPISODE_1)), episode("1", EPISODE_1));
		waitUntil(() -> state(player) == ShadowMediaPlayer.State.STARTED);
		int w = player.getWindowManager().getDefaultDisplay().getWidth();
		int h = player.getWindowManager().getDefaultDisplay().getHeight();
		play(100_000);
		// half a screen to the right: 90 s further, committed when the finger lifts
		swipe(player, w / 4f, h / 2f, w * 3 / 4f, h / 2f);
		assertEquals(190, TestPlayer.getProgressValue(player));
		waitUntil(() -> decoder(player).getCurrentPosition() >= 190_000);
		// swipes less than 500 ms apart add up: 179 s back from 190 s, then 179 s more stops at 0
		swipe(player, w - 1, h / 2f, 0, h / 2f);
		assertEquals(11, TestPlayer.getProgressValue(player));
		swipe(player, w - 1, h / 2f, 0, h / 2f);
		assertEquals(0, TestPlayer.getProgressValue(player));

		// up the left quarter by half the height: +112 of 225 brightness units, at most 225
		TestPlayer.getTopBar(player).showPanel(player, 100);
		swipe(player, w / 8f, h * 3 / 4f, w / 8f, h / 4f);
		assertEquals(212, TestPlayer.getTopBar(player).getBrightValue());
		assertEquals(212 / 255f, player.getWindow().getAttributes().screenBrightness, 0.01f);
		assertEquals(String.format(player.getString(R.string.gestrue_bright), 100f * 212 / 225),
				TestPlayer.getBrightVolumeText(player).getText().toString());

		// up the right quarter by a quarter of the height: +75 of 150 volume units, half the music range
		android.media.AudioManager audio = (android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
		TestPlayer.getBottomBar(player).refresh();
		swipe(player, w * 7 / 8f, h / 2f, w * 7 / 8f, h / 4f);
		assertEquals(7, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
		assertEquals(String.format(player.getString(R.string.gestrue_volume), 50f),
				TestPlayer.getBrightVolumeText(player).getText().toString());
	}

	static android.widget.PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void choosingAResolutionReplaysTheItemThereFromTheSamePosition() throws Exception {
		for (int vd : new int[] { 96, 1, 2 }) {
			media(stubserver.PlayerApi.formatUrl(EPISODE_1, vd), 1200);
		}
		// Play on the series' detail page: its first episode comes with the partner's id
		VideoDetailFragment detail = VideoDetailFragmentTest.openDetail("2001", 2);
		detail.getView().findViewById(R.id.play).performClick();
		TestPlayer player = open(shadowOf(detail.getActivity()).getNextStartedActivity());
		waitUntil(() -> state(player) == ShadowMediaPlayer.State.STARTED);
		// with no choice yet the high resolution plays
		assertEquals(stubserver.PlayerApi.formatUrl(EPISODE_1, 2), TestPlayer.getController(player).player.getTitle());
		play(300_000);

		player.findViewById(R.id.btn_resolutionSelect).performClick();
		android.widget.ListView list = (android.widget.ListView) popup().getContentView().findViewById(R.id.resolution_list);
		assertEquals(3, list.getAdapter().getCount());
		// fast, standard, high: standard
		list.performItemClick(null, 1, 1);
		waitUntil(() -> TestPlayer.getController(player).player != null
				&& stubserver.PlayerApi.formatUrl(EPISODE_1, 1).equals(TestPlayer.getController(player).player.getTitle()));
		surface(player);
		waitUntil(() -> state(player) == ShadowMediaPlayer.State.STARTED);
		int position = decoder(player).getCurrentPosition() / 1000;
		assertTrue(String.valueOf(position), position >= 299 && position <= 301);
	}

	/** The window system reports the surface of the engine's view. */
	static void surface(TestPlayer player) throws InterruptedException {
		RelativeLayout holder = (RelativeLayout) player.findViewById(R.id.player_holder);
		waitUntil(() -> holder.getChildCount() > 0);
		SurfaceView surface = (SurfaceView) holder.getChildAt(0);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		settle();
	}

	static void playing(TestPlayer player, String url) throws InterruptedException {
		waitUntil(() -> TestPlayer.getController(player).player != null
				&& url.equals(TestPlayer.getController(player).player.getTitle()));
		surface(player);
		waitUntil(() -> state(player) == ShadowMediaPlayer.State.STARTED);
	}

	@Test
	public void episodesSwitchFromThePlaylistByNextAndPreviousAndAtTheEnd() throws Exception {
		// the detail's episodes have the partner's id, so they play in the high resolution
		String episode2 = stubserver.PlayerApi.formatUrl(EPISODE_2, 2);
		String episode3 = stubserver.PlayerApi.formatUrl("http://media.video.example/video/2001/3.mp4", 2);
		media(episode2, 1200);
		media(episode3, 1200);
		TestPlayer player = launch(series(episode("1", EPISODE_1)), episode("1", EPISODE_1));
		waitUntil(() -> state(player) == ShadowMediaPlayer.State.STARTED);
		// the album's episodes come from its detail
		waitUntil(() -> TestPlayer.getController(player).getAlbum().subItems.size() == 6);

		player.findViewById(R.id.btn_episode).performClick();
		android.widget.ListView list = (android.widget.ListView) popup().getContentView().findViewById(R.id.playlist);
		list.performItemClick(null, 1, 1);
		playing(player, episode2);

		player.findViewById(R.id.btn_next).performClick();
		playing(player, episode3);
		player.findViewById(R.id.btn_last).performClick();
		playing(player, episode2);

		// at the end of episode 2 the next one starts
		play(1_201_000);
		playing(player, episode3);
	}

	@Test
	public void aFailingUrlShowsTheErrorViewWithItsActions() throws Exception {
		String broken = "http://media.video.example/video/9999/1.mp4";
		// the server has no such file: the decoder can't open it
		ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new java.io.IOException("404"));
		TestPlayer player = launch(series(episode("1", broken)), episode("1", broken));
		View error = player.findViewById(R.id.player_error_view);
		// the system decoder fails, then the player SDK retries and gives up
		for (int i = 0; i < 12 && error.getVisibility() != View.VISIBLE; i++) {
			surface(player);
			play(1_000);
		}
		assertEquals(View.VISIBLE, error.getVisibility());

		player.findViewById(R.id.btn_error_search).performClick();
		Intent search = shadowOf(app).getNextStartedActivity();
		assertEquals("com.baidu.video.browser.BrowserHomeActivity", search.getComponent().getClassName());
		// the play record names a series episode by the list name and number
		assertEquals("Red Lantern Street1", search.getStringExtra("searchKey"));

		TestPlayer again = launch(series(episode("1", broken)), episode("1", broken));
		View error2 = again.findViewById(R.id.player_error_view);
		for (int i = 0; i < 12 && error2.getVisibility() != View.VISIBLE; i++) {
			surface(again);
			play(1_000);
		}
		again.findViewById(R.id.btn_error_retry).performClick();
		assertEquals(View.GONE, error2.getVisibility());
		waitUntil(() -> TestPlayer.getController(again).player != null);
		for (int i = 0; i < 12 && error2.getVisibility() != View.VISIBLE; i++) {
			surface(again);
			play(1_000);
		}
		again.findViewById(R.id.btn_error_webplay).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals("http://www.videosite.example/2001/1.html", web.getStringExtra("video_url"));
		assertTrue(web.getBooleanExtra("from_video_player", false));
		assertTrue(again.isFinishing());
	}

	@Test
	public void fileAndBdvideoLinksFromOutsidePlay() throws Exception {
		java.io.File file = new java.io.File(app.getFilesDir(), "holiday.mp4");
		java.nio.file.Files.write(file.toPath(), new byte[] { 0, 0, 0, 24 });
		media(file.getPath(), 60);
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(file), "video/mp4");
		assertEquals(TestPlayer.class.getName(),
				app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		TestPlayer local = open(view);
		waitUntil(() -> state(local) == ShadowMediaPlayer.State.STARTED);
		assertEquals(file.getPath(), TestPlayer.getController(local).player.getTitle());

		Intent link = new Intent(Intent.ACTION_VIEW,
				android.net.Uri.parse("bdvideo://play/" + java.net.URLEncoder.encode(EPISODE_2, "UTF-8")));
		assertEquals(TestPlayer.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		TestPlayer remote = open(link);
		waitUntil(() -> state(remote) == ShadowMediaPlayer.State.STARTED);
		assertEquals(EPISODE_2, TestPlayer.getController(remote).player.getTitle());
	}
}
