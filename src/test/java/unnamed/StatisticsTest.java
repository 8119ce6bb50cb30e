package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.baidu.tvplay.R;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.VideoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StatsApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		StubServer.start();
		StatsApi.postLogs.clear();
		StatsApi.clickLogs.clear();
		context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the batch size the server's client config sets (post_log_num)
		context.getSharedPreferences("bdvideo", 0).edit().putString("post_log_num", "2").commit();
	}

	@After
	public void tearDown() {
		StatsApi.down = false;
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static JsonArray recordsOf(JsonObject post) {
		return post.getAsJsonArray("data");
	}

	@Test
	public void menuClicksAndSearchesAreRecordedAndAFullBatchReachesTheServer() throws Exception {
		context.getSharedPreferences("bdvideo", 0).edit().putString("post_log_num", "3").commit();
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		activity.findViewById(R.id.settings).performClick();
		assertTrue(StatisticsReporter.events.contains("10004 nav_setting_click"));

		activity.openSearch();
		shadowOf(Looper.getMainLooper()).idle();
		SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		search.keywordInput.setText("episode");
		search.getView().findViewById(R.id.search_button).performClick();
		Thread.sleep(300);
		assertEquals(0, StatsApi.postLogs.size());
		search.keywordInput.setText("rain");
		search.getView().findViewById(R.id.search_button).performClick();
		waitUntil(() -> StatsApi.postLogs.size() == 1);

		JsonObject post = StatsApi.postLogs.get(0);
		assertEquals("androidvideo", post.get("app").getAsString());
		assertEquals(AppInfo.channel, post.get("channel").getAsString());
		assertEquals(DeviceInfo.getDeviceId(context), post.get("mid").getAsString());
		assertEquals(AppInfo.versionName, post.get("appversion").getAsString());
		// the start, then the two searches
		assertEquals(3, recordsOf(post).size());
		assertEquals("1", recordsOf(post).get(0).getAsJsonObject().get("id").getAsString());
		assertEquals("video_keyword_search", recordsOf(post).get(1).getAsJsonObject().get("name").getAsString());
		assertEquals("episode", recordsOf(post).get(1).getAsJsonObject().get("keywords").getAsString());
		assertEquals("rain", recordsOf(post).get(2).getAsJsonObject().get("keywords").getAsString());
		// the result page shown is logged as a search page view
		waitUntil(() -> StatsApi.clickLogs.stream().anyMatch(l -> "/p.gif".equals(l.get("_path")) && "rain".equals(l.get("wd"))));
	}

	@Test
	public void withTheServerDownABatchIsStoredAtExitAndSentOnTheNextStart() throws Exception {
		StatsApi.down = true;
		ActivityController<VideoActivity> main = Robolectric.buildActivity(VideoActivity.class).setup();
		StatsHelper.reportKeywordSearch(context, "offline one");
		StatsHelper.reportKeywordSearch(context, "offline two");
		Thread.sleep(500);
		main.pause().stop().destroy();
		File[] stored = new File(StoragePaths.logDir).listFiles((dir, name) -> name.endsWith(".log"));
		assertEquals(1, stored.length);
		assertEquals(0, StatsApi.postLogs.size());

		StatsApi.down = false;
		Robolectric.buildActivity(VideoActivity.class).setup();
		waitUntil(() -> StatsApi.postLogs.size() == 1);
		JsonObject post = StatsApi.postLogs.get(0);
		assertEquals("videoandroid", post.get("_product").getAsString());
		// the stored batch: the first start's record and the two searches
		assertEquals("1", recordsOf(post).get(0).getAsJsonObject().get("id").getAsString());
		assertEquals("offline two", recordsOf(post).get(2).getAsJsonObject().get("keywords").getAsString());
		waitUntil(() -> !stored[0].exists());
	}

	@Test
	public void recordsWaitForTheBatchThresholdAndAdRecordsGoAtOnce() throws Exception {
		context.getSharedPreferences("bdvideo", 0).edit().putString("post_log_num", "3").commit();
		UsageTracker tracker = UsageTracker.getInstance(context);
		tracker.reportEvent(context, 10050, "a", "search", "1");
		tracker.reportEvent(context, 10050, "b", "search", "2");
		Thread.sleep(300);
		assertEquals(0, StatsApi.postLogs.size());
		tracker.reportEvent(context, 10050, "c", "search", "3");
		tracker.reportEvent(context, 10050, "d", "search", "4");
		waitUntil(() -> StatsApi.postLogs.size() == 1);
		Thread.sleep(300);
		assertEquals(1, StatsApi.postLogs.size());
		assertEquals(3, recordsOf(StatsApi.postLogs.get(0)).size());
		// an ad-native record (id -3) skips the buffer
		int sniffed = StatsApi.snifferLogs.size();
		tracker.reportAdNative(context, "play", "http://www.videosite.example/v/1.html", 0, null);
		waitUntil(() -> StatsApi.snifferLogs.size() == sniffed + 1);
		assertEquals("http://www.videosite.example/v/1.html", StatsApi.snifferLogs.get(sniffed).get("url"));
	}

	@Test
	public void aPlayFromTheAppIsRecordedWhenThePlayerCloses() throws Exception {
		context.getSharedPreferences("bdvideo", 0).edit().putString("post_log_num", "1").commit();
		context.getSharedPreferences("application", 0).edit().putBoolean(AppInfo.KEY_FIRST_LAUNCH, false).commit();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		PlayerTest.media(PlayerTest.EPISODE_1, 1200);
		PlayData episode = PlayerTest.episode("1", PlayerTest.EPISODE_1);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		PlayerLauncher.launch(from, PlayerTest.series(episode), episode);
		TestPlayer player = Robolectric.buildActivity(TestPlayer.class, shadowOf(from).getNextStartedActivity()).setup().get();
		waitUntil(() -> TestPlayer.getController(player).player != null);
		PlayerTest.surface(player);
		waitUntil(() -> PlayerTest.state(player) == ShadowMediaPlayer.State.STARTED);
		player.onBackPressed();
		waitUntil(() -> StatsApi.postLogs.stream().anyMatch(p -> "1001".equals(recordsOf(p).get(0).getAsJsonObject().get("id").getAsString())));
		JsonObject play = StatsApi.postLogs.stream().map(p -> recordsOf(p).get(0).getAsJsonObject())
				.filter(r -> "1001".equals(r.get("id").getAsString())).findFirst().get();
		assertEquals(PlayerTest.EPISODE_1, play.get("url").getAsString());
		assertEquals(".mp4", play.get("filetype").getAsString());
		assertEquals("succ", play.get("ret").getAsString());
	}
}
