package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecommendFragmentTest.idle;
import static unnamed.RecommendFragmentTest.waitUntil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.browser.BrowserHistoryActivity;
import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.browser.BrowserHomeFragment;
import com.baidu.video.browser.BrowserSpecActivity;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.sniffer.SmallSiteUrl;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * The in-app browser: pages load and go to the history, back/forward/home move through them, a
 * bookmark is kept, the bookmark and history screen edits both and hands a pick back, the url
 * entry completes an address, and opened links are sniffed for videos. WebView draws nothing
 * here, so the tests play the host: they tell the app's WebView clients what the page did.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	static final String INDEX = ServerUrls.yingyinIndexUrl;
	static final String ALBUM = "http://www.videosite.example/album/2001.html";
	static final String EPISODE = "http://www.videosite.example/play/2001/0/1.html";

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void reset() throws Exception {
		AppState.reset();
	}

	static BrowserHomeActivity browser(boolean canSniff, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserHomeActivity.class);
		intent.putExtra("can_sniffer", canSniff);
		if (url != null) {
			intent.putExtra("video_url", url);
		}
		return Robolectric.buildActivity(BrowserHomeActivity.class, intent).setup().get();
	}

	static WebView webView(BrowserHomeActivity activity) {
		return BrowserHomeFragment.getWebView(BrowserHomeActivity.b(activity));
	}

	/** The host shows the url last asked for: a new history entry, then the page events. */
	static void hostLoads(WebView web, String title) {
		shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
		hostShows(web, title);
	}

	/** The host shows the current history entry. */
	static void hostShows(WebView web, String title) {
		String url = web.getUrl();
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	@Test
	public void pagesLoadGoToHistoryAndMoveBackForwardAndHome() throws Exception {
		BrowserHomeActivity activity = browser(false, ALBUM);
		WebView web = webView(activity);
		// the index page comes first, the asked url once it has loaded
		assertEquals(INDEX, shadowOf(web).getLastLoadedUrl());
		hostLoads(web, "Video portal");
		assertEquals(ALBUM, shadowOf(web).getLastLoadedUrl());
		hostLoads(web, "Red Lantern Street");
		assertEquals("Red Lantern Street", ((TextView) activity.findViewById(R.id.default_browser_home_url)).getText().toString());
		// a link of the page loads in it
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, EPISODE));
		assertEquals(EPISODE, shadowOf(web).getLastLoadedUrl());
		hostLoads(web, "Red Lantern Street Episode 1");
		assertTrue(activity.findViewById(R.id.default_browser_home_image_back).isEnabled());
		assertFalse(activity.findViewById(R.id.default_browser_home_image_forward).isEnabled());

		// each finished page is in the history, newest first, with its url and page title
		List history = DatabaseManager.getInstance().getHistory();
		assertEquals(3, history.size());
		assertEquals(EPISODE, ((LocalRecord) history.get(0)).url);
		assertEquals("Red Lantern Street Episode 1", ((LocalRecord) history.get(0)).title);
		assertEquals(INDEX, ((LocalRecord) history.get(2)).url);

		// bookmarking keeps the page shown
		click(activity, R.id.default_browser_home_image_addpark);
		List bookmarks = DatabaseManager.getInstance().getBookmarks();
		assertEquals(1, bookmarks.size());
		assertEquals(EPISODE, ((LocalRecord) bookmarks.get(0)).url);

		click(activity, R.id.default_browser_home_image_back);
		assertEquals(ALBUM, web.getUrl());
		hostShows(web, "Red Lantern Street");
		assertTrue(activity.findViewById(R.id.default_browser_home_image_forward).isEnabled());
		click(activity, R.id.default_browser_home_image_forward);
		assertEquals(EPISODE, web.getUrl());
		hostShows(web, "Red Lantern Street Episode 1");
		click(activity, R.id.default_browser_home_image_home);
		assertEquals(INDEX, web.getUrl());
		hostShows(web, "Video portal");
		// on the index page itself home and refresh have nothing to do
		assertFalse(activity.findViewById(R.id.default_browser_home_image_home).isEnabled());
		assertFalse(activity.findViewById(R.id.default_browser_home_image_refresh).isEnabled());
	}

	@Test
	public void theUrlEntryCompletesTheAddressAndFiltersTheHistory() throws Exception {
		BrowserHomeActivity activity = browser(false, null);
		WebView web = webView(activity);
		hostLoads(web, "Video portal");
		// the address bar opens the url entry over the browser, with the page's url
		click(activity, R.id.default_browser_home_url);
		View entry = BrowserHomeActivity.a(activity).getView();
		assertEquals(View.VISIBLE, entry.getVisibility());
		assertEquals(View.GONE, BrowserHomeActivity.b(activity).getView().getVisibility());
		EditText url = (EditText) entry.findViewById(R.id.browser_suggest_fragment_url_edittext);
		assertEquals(INDEX, url.getText().toString());
		ListView visited = (ListView) entry.findViewById(android.R.id.list);
		assertEquals(1, visited.getAdapter().getCount());
		url.setText("example.com");
		assertEquals(0, visited.getAdapter().getCount());

		click(activity, R.id.browser_suggest_fragment_go_textview);
		assertEquals(View.GONE, entry.getVisibility());
		assertEquals(View.VISIBLE, BrowserHomeActivity.b(activity).getView().getVisibility());
		assertEquals("http://example.com", shadowOf(web).getLastLoadedUrl());
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static LocalRecord record(String url, String title) {
		LocalRecord r = new LocalRecord();
		r.url = url;
		r.title = title;
		return r;
	}

	@Test
	public void historyScreenDeletesClearsAndHandsBackAPick() throws Exception {
		BrowserHomeActivity home = browser(false, null);
		DatabaseWriter.getInstance().addHistory(record(INDEX, "Video portal"));
		DatabaseWriter.getInstance().addHistory(record(ALBUM, "Red Lantern Street"));
		DatabaseWriter.getInstance().addBookmark(record(INDEX, "Video portal"));
		DatabaseWriter.getInstance().addBookmark(record(ALBUM, "Red Lantern Street"));
		DatabaseWriter.getInstance().addBookmark(record(EPISODE, "Episode 1"));

		click(home, R.id.default_browser_home_history);
		Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
		BrowserHistoryActivity activity = Robolectric.buildActivity(BrowserHistoryActivity.class, open).setup().get();
		idle();
		ListView bookmarks = (ListView) activity.findViewById(R.id.brow_hist_bookmark_list);
		assertEquals(3, bookmarks.getAdapter().getCount());

		// edit: pick the newest and the oldest, delete them after the confirmation
		click(activity, R.id.brow_hist_edit);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.brow_hist_edit_bar).getVisibility());
		bookmarks.performItemClick(bookmarks.getAdapter().getView(0, null, bookmarks), 0, 0);
		bookmarks.performItemClick(bookmarks.getAdapter().getView(2, null, bookmarks), 2, 2);
		idle();
		assertTrue(activity.findViewById(R.id.brow_hist_delete).isEnabled());
		click(activity, R.id.brow_hist_delete);
		confirm();
		assertEquals(1, DatabaseManager.getInstance().getBookmarks().size());
		assertEquals(1, bookmarks.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.brow_hist_edit_bar).getVisibility());

		// the history lists both pages under today and is cleared after the confirmation
		click(activity, R.id.brow_hist_tab_history);
		ExpandableListView history = (ExpandableListView) activity.findViewById(R.id.brow_hist_history_list);
		assertEquals(1, history.getExpandableListAdapter().getGroupCount());
		assertEquals(2, history.getExpandableListAdapter().getChildrenCount(0));
		click(activity, R.id.brow_hist_edit);
		confirm();
		assertEquals(0, DatabaseManager.getInstance().getHistory().size());
		assertEquals(0, history.getExpandableListAdapter().getGroupCount());

		// a bookmark tapped outside editing goes back to the browser, which opens it
		click(activity, R.id.brow_hist_tab_bookmark);
		bookmarks.performItemClick(bookmarks.getAdapter().getView(0, null, bookmarks), 0, 0);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent picked = shadowOf(activity).getResultIntent();
		assertEquals(ALBUM, picked.getStringExtra("URL_RESULT"));
		shadowOf(home).receiveResult(open, Activity.RESULT_OK, picked);
		assertEquals(ALBUM, shadowOf(webView(home)).getLastLoadedUrl());
	}

	@Test
	public void openedLinksAreSniffedForVideos() throws Exception {
		BrowserHomeActivity activity = browser(true, null);
		WebView web = webView(activity);
		hostLoads(web, "Video portal");

		// one video on the page: it plays
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.videosite.example/play/1001/0/1.html");
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("http://media.video.example/video/1001/1.mp4", play.getBundleExtra("video").getString("url"));

		// several: the picker lists them and a pick plays that one
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ALBUM);
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowserSpecActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(6, ((SmallSiteUrl) pick.getParcelableExtra("SmallSiteUrl")).getVideoList().size());
		BrowserSpecActivity spec = Robolectric.buildActivity(BrowserSpecActivity.class, pick).setup().get();
		android.view.ViewGroup episodes = (android.view.ViewGroup) spec.findViewById(R.id.brow_spec_episodes);
		assertEquals(6, episodes.getChildCount());
		episodes.getChildAt(1).performClick();
		Intent second = shadowOf(spec).getNextStartedActivity();
		assertEquals("http://media.video.example/video/2001/2.mp4", second.getBundleExtra("video").getString("url"));
		assertEquals("2", second.getBundleExtra("video").getString("episode"));

		// none: the page is browsed
		String search = "http://m.search.example/video/search?word=rain&show=1";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, search);
		waitUntil(() -> search.equals(shadowOf(web).getLastLoadedUrl()));
		assertEquals(null, shadowOf(activity).peekNextStartedActivity());
	}
}
