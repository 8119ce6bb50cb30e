package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecommendFragmentTest.waitUntil;

import android.content.ComponentName;
import android.content.Intent;

import com.baidu.tvplay.R;

import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.VideoDetailActivity;
import com.baidu.video.ui.VideoJumpActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * A link from outside (VideoJumpActivity with vid, vtype, site, episode): the episode is looked up on the site
 * and played; an episode the site doesn't have opens the album's detail page instead. A detail page's home-screen
 * shortcut opens that page again.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJumpFragmentTest {
	static VideoJumpActivity jumpActivity;

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void fresh() throws Exception {
		DetailState.reset();
	}

	static Intent jump(String episode) throws Exception {
		return jump("2002", "tvplay", "Video Example", episode);
	}

	static Intent jump(String vid, String vtype, String site, String episode) throws Exception {
		Intent link = new Intent(RuntimeEnvironment.getApplication(), VideoJumpActivity.class);
		link.putExtra("vid", vid);
		link.putExtra("vtype", vtype);
		link.putExtra("site", site);
		link.putExtra("episode", episode);
		link.putExtra("title", "Paper Moon Cat");
		jumpActivity = Robolectric.buildActivity(VideoJumpActivity.class, link).setup().get();
		Intent[] next = new Intent[1];
		waitUntil(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void playsTheLinkedEpisode() throws Exception {
		Intent play = jump("7");
		assertEquals(TestPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("7", play.getBundleExtra("video").getString("episode"));
		assertEquals("http://media.video.example/video/2002/7.mp4", play.getBundleExtra("video").getString("refer"));
		assertEquals("2002", play.getBundleExtra("album").getString("listid"));
	}

	@Test
	public void namedSitePlaysThatSitesEpisode() throws Exception {
		Intent play = jump("2001", "tvplay", "TV Example", "2");
		assertEquals("http://media.video.example/tv/2001/2.mp4", play.getBundleExtra("video").getString("refer"));
	}

	@Test
	public void unknownTypeSearchesTheTitleInTheBrowserAndCloses() throws Exception {
		Intent search = jump("4001", "comic", "", "");
		assertEquals(BrowserHomeActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("Paper Moon Cat", search.getStringExtra("searchKey"));
		assertTrue(jumpActivity.isFinishing());
	}

	@Test
	public void homeScreenShortcutOpensTheDetailPage() throws Exception {
		VideoDetailFragment detail = VideoDetailFragmentTest.openDetail("2001", 2);
		detail.getView().findViewById(R.id.add_shortcut_view).performClick();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent install = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("Red Lantern Street", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

		// the launcher starts the shortcut's intent, which names no activity: the one that handles it
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		ComponentName target = shortcut.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
		assertEquals(VideoActivity.class.getName(), target.getClassName());
		Robolectric.buildActivity(VideoActivity.class, shortcut.setComponent(target)).setup();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2001", open.getStringExtra("videoid"));
		assertEquals(2, open.getIntExtra("videoType", -1));
	}

	@Test
	public void unknownEpisodeOpensTheDetailPage() throws Exception {
		Intent open = jump("99");
		assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2002", open.getStringExtra("videoid"));
		assertEquals(2, open.getIntExtra("videoType", -1));
	}
}
