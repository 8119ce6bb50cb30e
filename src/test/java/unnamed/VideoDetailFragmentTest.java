package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecommendFragmentTest.waitUntil;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.VideoDetailActivity;
import com.baidu.video.ui.widget.CategoryBar;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The detail page, opened as the catalogue screens open it (VideoActivity.openVideoDetail): the album, its
 * sites and episodes; another site reloads the episodes; Play plays the first episode, and once the album is in
 * the history, Continue resumes the last one watched; Download queues the movie, or the episode chosen in the
 * series' picker.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailFragmentTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void fresh() throws Exception {
		DetailState.reset();
	}

	/** Opens the detail page from the main screen and waits until it shows. */
	static VideoDetailFragment openDetail(String id, int type) throws Exception {
		return openDetail(Robolectric.buildActivity(VideoActivity.class).setup().get(), id, type);
	}

	static VideoDetailFragment openDetail(VideoActivity main, String id, int type) throws Exception {
		main.openVideoDetail(id, type);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
		VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
		VideoDetailFragment detail = (VideoDetailFragment) activity.getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		waitUntil(() -> detail.getView().findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
		// the album's stored state is looked up in a background task; a tap before its reply would be undone by it
		FutureTask<Void> lookedUp = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(lookedUp);
		lookedUp.get(10, TimeUnit.SECONDS);
		RecommendFragmentTest.idle();
		return detail;
	}

	static String text(VideoDetailFragment detail, int id) {
		return ((TextView) detail.getView().findViewById(id)).getText().toString();
	}

	/** The episode buttons the series view shows. */
	static List<String> episodes(VideoDetailFragment detail) {
		List<String> out = new ArrayList<String>();
		collect(detail.getView().findViewById(R.id.series_view), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v instanceof Button && v.getVisibility() == View.VISIBLE) {
			out.add(((Button) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static Bundle played(VideoDetailFragment detail) {
		Intent play = shadowOf(detail.getActivity()).getNextStartedActivity();
		assertEquals(TestPlayer.class.getName(), play.getComponent().getClassName());
		return play.getBundleExtra("video");
	}

	@Test
	public void showsTheAlbumSwitchesSitesAndPlays() throws Exception {
		VideoDetailFragment detail = openDetail("2001", 2);
		assertEquals("Red Lantern Street", text(detail, R.id.title));
		assertEquals("6 episodes, complete", text(detail, R.id.rate));
		assertEquals("Starring: Sun Li  Gao Feng", text(detail, R.id.actor));
		assertEquals("Released: 2013", text(detail, R.id.pub_time));
		GridView sites = (GridView) detail.getView().findViewById(R.id.site_list);
		assertEquals(2, sites.getAdapter().getCount());
		assertEquals(6, episodes(detail).size());
		assertEquals("Ep 1", episodes(detail).get(0));
		assertEquals("Play", text(detail, R.id.play_text));

		// the second site has 4 episodes
		sites.performItemClick(sites.getAdapter().getView(1, null, sites), 1, 1);
		waitUntil(() -> episodes(detail).size() == 4);
		assertEquals("http://tv.example/album/2001.html", detail.videoDetail.getPlayerParams().site);

		detail.getView().findViewById(R.id.play).performClick();
		Bundle video = played(detail);
		assertEquals("1", video.getString("episode"));
		assertEquals("http://media.video.example/tv/2001/1.mp4", video.getString("refer"));
	}

	@Test
	public void aRecreatedPageKeepsOneDetailShowingTheAlbum() throws Exception {
		VideoActivity main = Robolectric.buildActivity(VideoActivity.class).setup().get();
		main.openVideoDetail("2001", 2);
		Intent open = shadowOf(main).getNextStartedActivity();
		VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().recreate()
				.get();
		int fragments = 0;
		for (Object f : activity.getSupportFragmentManager().getFragments()) {
			fragments += f instanceof VideoDetailFragment ? 1 : 0;
		}
		assertEquals(1, fragments);
		VideoDetailFragment detail = (VideoDetailFragment) activity.getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		waitUntil(() -> detail.getView().findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
		assertEquals("Red Lantern Street", text(detail, R.id.title));
		assertEquals(6, episodes(detail).size());
	}

	/** The items of a category bar. */
	static ViewGroup items(View bar) {
		return (ViewGroup) CategoryBar.getContentView((CategoryBar) bar);
	}

	@Test
	public void aRunningSeasonOpensOnItsNewestRangeAndAnotherSeasonLoadsItsEpisodes() throws Exception {
		VideoDetailFragment detail = openDetail("2004", 2);
		assertEquals("Updated to episode 65", text(detail, R.id.rate));
		// ranges of 60 counted back from the newest episode
		ViewGroup ranges = items(detail.seriesView.getChildAt(0));
		assertEquals("61-65", ((TextView) ranges.getChildAt(0)).getText().toString());
		assertEquals("1-60", ((TextView) ranges.getChildAt(1)).getText().toString());
		assertEquals(5, episodes(detail).size());
		assertEquals("Ep 61", episodes(detail).get(0));
		ranges.getChildAt(1).performClick();
		waitUntil(() -> episodes(detail).size() == 60);

		// the season bar: the first season is complete with 4 episodes
		ViewGroup seasons = items(detail.getView().findViewById(R.id.seasons));
		assertEquals(" Season 2", ((TextView) seasons.getChildAt(1)).getText().toString());
		assertTrue(seasons.getChildAt(1).isSelected());
		seasons.getChildAt(0).performClick();
		waitUntil(() -> episodes(detail).size() == 4 && "4 episodes, complete".equals(text(detail, R.id.rate)));
		assertEquals("2003", detail.videoDetail.getVideoId());

		// back and forth: the running season opens on its newest range every time
		for (int i = 0; i < 5; i++) {
			items(detail.getView().findViewById(R.id.seasons)).getChildAt(1).performClick();
			waitUntil(() -> episodes(detail).size() == 5 && "Updated to episode 65".equals(text(detail, R.id.rate)));
			assertEquals("61-65", ((TextView) items(detail.seriesView.getChildAt(0)).getChildAt(0)).getText().toString());
			assertEquals("Ep 61", episodes(detail).get(0));
			assertEquals("Ep 65", episodes(detail).get(4));
			items(detail.getView().findViewById(R.id.seasons)).getChildAt(0).performClick();
			waitUntil(() -> episodes(detail).size() == 4 && "4 episodes, complete".equals(text(detail, R.id.rate)));
		}
	}

	@Test
	public void downloadsTheMovieAndAChosenEpisode() throws Exception {
		DownloadManager downloads = Downloads.fresh();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		VideoDetailFragment movie = openDetail("1002", 1);
		waitUntil(() -> movie.pendingDownloadState == 0);
		movie.getView().findViewById(R.id.download).performClick();
		assertEquals("Added to the download list", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> downloads.getAll().size() == 1);
		assertEquals("http://media.video.example/video/1002/1.mp4", ((VideoTask) downloads.getAll().get(0)).getRefer());

		// a series opens its episode picker; a tap downloads that episode
		VideoDetailFragment series = openDetail("2002", 2);
		series.getView().findViewById(R.id.download).performClick();
		assertEquals(View.VISIBLE, series.downloadPageView.getVisibility());
		List<View> buttons = new ArrayList<View>();
		findButton(series.downloadPageView, "Ep 4", buttons);
		buttons.get(0).performClick();
		waitUntil(() -> downloads.getAll().size() == 2);
		assertEquals("http://media.video.example/video/2002/4.mp4", ((VideoTask) downloads.getAll().get(1)).getRefer());
	}

	private static void findButton(View v, String label, List<View> out) {
		if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
			out.add(v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				findButton(((ViewGroup) v).getChildAt(i), label, out);
			}
		}
	}

	@Test
	public void continuesTheEpisodeInHistory() throws Exception {
		VideoItem watched = DetailState.played("2001", "Red Lantern Street", 2, "3", 95);
		AlbumDatabase.getInstance().saveRecord(watched);

		VideoDetailFragment detail = openDetail("2001", 2);
		waitUntil(() -> "Continue".equals(text(detail, R.id.play_text)));
		assertEquals("Last time: episode 3, watched to 01:35", text(detail, R.id.history_tip));
		detail.getView().findViewById(R.id.play).performClick();
		Bundle video = played(detail);
		assertEquals("3", video.getString("episode"));
		assertEquals(95, video.getInt("position"));
	}
}
