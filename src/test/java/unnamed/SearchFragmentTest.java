package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecommendFragmentTest.idle;
import static unnamed.RecommendFragmentTest.waitUntil;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.VideoDetailActivity;
import com.baidu.video.ui.widget.KeywordsFlow;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The search screen as the title bars open it: suggestions while typing, results from the
 * server, their rows playing or opening details, paging, hot words and the empty cases.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
	VideoActivity activity;
	SearchFragment search;

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void openSearch() throws Exception {
		AppState.reset();
		activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		activity.openSearch();
		idle();
		search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	BaseFragment shownResult() {
		BaseFragment f = (BaseFragment) search.getChildFragmentManager().findFragmentById(R.id.search_result_frame_container);
		return f != null && f.isVisible() ? f : null;
	}

	SearchResultFragment2 searchFor(String keyword) throws Exception {
		search.keywordInput.setText(keyword);
		search.getView().findViewById(R.id.search_button).performClick();
		idle();
		waitUntil(() -> shownResult() instanceof SearchResultFragment2
				&& ((SearchResultFragment2) shownResult()).searchResult.getQuery().equals(keyword));
		return (SearchResultFragment2) shownResult();
	}

	@Test
	public void typingSuggestsAndAPickShowsItsResultsThatPlayOrOpenDetails() throws Exception {
		ListView suggestions = (ListView) search.getView().findViewById(R.id.suggest_list);
		search.keywordInput.setText("c");
		waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() == 1);
		assertEquals("City of Rain", suggestions.getAdapter().getItem(0));

		suggestions.performItemClick(null, 0, 0);
		waitUntil(() -> shownResult() instanceof SearchResultFragment2);
		SearchResultFragment2 result = (SearchResultFragment2) shownResult();
		assertEquals("City of Rain", search.keywordInput.getText().toString());
		assertEquals(View.GONE, suggestions.getVisibility());
		// one fixed row for the album, its 8 episode pages as web results, and the web tab's page
		assertEquals(1, result.fixedItems.size());
		assertEquals("City of Rain", ((SearchVideoInfo) result.fixedItems.get(0)).getTitle());
		assertEquals(8, result.normalItems.size());
		assertEquals("http://m.search.example/video/search?word=City+of+Rain&show=0",
				shadowOf(result.webView).getLastLoadedUrl());

		// the row's play button plays its first episode
		ListView list = result.listView;
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.play).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("http://media.video.example/video/2002/1.mp4", play.getBundleExtra("video").getString("refer"));
		// the row itself opens the album's detail page
		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2002", detail.getStringExtra("videoid"));
		assertEquals(2, detail.getIntExtra("videoType", -1));
	}

	@Test
	public void suggestionsNameOnlyWhatTheSearchFinds() throws Exception {
		ListView suggestions = (ListView) search.getView().findViewById(R.id.suggest_list);
		// titles that only the channel lists hold start with "n" too, but the search has no results for them
		search.keywordInput.setText("n");
		waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() > 0);
		assertEquals(1, suggestions.getAdapter().getCount());
		suggestions.performItemClick(null, 0, 0);
		waitUntil(() -> shownResult() instanceof SearchResultFragment2
				&& ((SearchResultFragment2) shownResult()).searchResult.getQuery().equals("Night Ferry"));
		// a row for each of its two seasons
		assertEquals(2, ((SearchResultFragment2) shownResult()).fixedItems.size());
	}

	@Test
	public void webResultsLoadMoreAsTheListScrollsToItsEnd() throws Exception {
		SearchResultFragment2 result = searchFor("episode");
		assertEquals(0, result.fixedItems.size());
		assertEquals(22, result.normalItems.size());
		// the web results tab pages, the web page tab does not
		View tabs = result.listView.getAdapter().getView(result.fixedItems.size(), null, result.listView);
		tabs.findViewById(R.id.tab_normal_result).performClick();
		RankingFragmentTest.scrollToEnd(result.listView);
		waitUntil(() -> result.normalItems.size() > 22 && !result.loader.isLoading());
		// a web result opens in the player
		result.listView.performItemClick(null, result.fixedItems.size() + 1, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestPlayer.class.getName(), play.getComponent().getClassName());
	}

	@Test
	public void aHotWordSearchesItsQuery() throws Exception {
		KeywordsFlow flow = (KeywordsFlow) search.getView().findViewById(R.id.hotword_area);
		waitUntil(() -> flow.getChildCount() > 0);
		// only "tvplay" words with a title and a query are shown
		assertEquals(4, flow.getChildCount());
		TextView rain = null;
		for (int i = 0; i < flow.getChildCount(); i++) {
			if (((TextView) flow.getChildAt(i)).getText().toString().equals("Rain")) {
				rain = (TextView) flow.getChildAt(i);
			}
		}
		rain.performClick();
		waitUntil(() -> shownResult() instanceof SearchResultFragment2
				&& ((SearchResultFragment2) shownResult()).fixedItems.size() == 1);
		assertEquals("City of Rain", search.keywordInput.getText().toString());
	}

	@Test
	public void aCategoryWordShowsProductsThatOpenTheirDetail() throws Exception {
		search.keywordInput.setText("tvplay");
		search.getView().findViewById(R.id.search_button).performClick();
		waitUntil(() -> shownResult() instanceof SearchResultFragment);
		SearchResultFragment result = (SearchResultFragment) shownResult();
		assertEquals(14, result.request.getProductItems().size());
		ViewGroup row = (ViewGroup) result.polymericList.getAdapter().getView(0, null, result.polymericList);
		row.getChildAt(0).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("2001", detail.getStringExtra("videoid"));
	}

	/** The settings over the search screen, then back to it: its result list is attached again. */
	void leaveAndReturn() {
		activity.showSettings();
		idle();
		activity.onBackPressed();
		idle();
	}

	@Test
	public void returningToTheResultsKeepsTheirPagesAndANewSearchShowsItsOwn() throws Exception {
		// web results with a second page loaded keep both pages on return
		SearchResultFragment2 web = searchFor("episode");
		View tabs = web.listView.getAdapter().getView(web.fixedItems.size(), null, web.listView);
		tabs.findViewById(R.id.tab_normal_result).performClick();
		RankingFragmentTest.scrollToEnd(web.listView);
		waitUntil(() -> web.normalItems.size() > 22 && !web.loader.isLoading());
		web.listView.setSelection(0);
		idle();
		waitUntil(() -> !web.loader.isLoading());
		int loaded = web.normalItems.size();
		leaveAndReturn();
		assertEquals(loaded, web.normalItems.size());

		// a second category word shows its own products, and they stay on return (one page: no category has more)
		search.keywordInput.setText("tvplay");
		search.getView().findViewById(R.id.search_button).performClick();
		waitUntil(() -> shownResult() instanceof SearchResultFragment);
		search.keywordInput.setText("movie");
		search.getView().findViewById(R.id.search_button).performClick();
		idle();
		waitUntil(() -> shownResult() instanceof SearchResultFragment);
		SearchResultFragment products = (SearchResultFragment) shownResult();
		leaveAndReturn();
		assertTrue(products.isVisible());
		ViewGroup row = (ViewGroup) products.polymericList.getAdapter().getView(0, null, products.polymericList);
		row.getChildAt(0).performClick();
		assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("videoid"));
	}

	@Test
	public void typingAfterClearingTheInputSuggestsButAHotWordDoesNot() throws Exception {
		ListView suggestions = (ListView) search.getView().findViewById(R.id.suggest_list);
		search.keywordInput.setText("c");
		waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() == 1);
		search.clearButton.performClick();
		assertEquals(View.GONE, suggestions.getVisibility());
		// the first character typed into the cleared box asks for suggestions
		search.keywordInput.setText("n");
		waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() == 1);
		assertEquals("Night Ferry", suggestions.getAdapter().getItem(0));

		// a hot word tapped after clearing shows its results without the suggestions over them
		search.clearButton.performClick();
		KeywordsFlow flow = (KeywordsFlow) search.getView().findViewById(R.id.hotword_area);
		waitUntil(() -> flow.getChildCount() > 0);
		for (int i = 0; i < flow.getChildCount(); i++) {
			if (((TextView) flow.getChildAt(i)).getText().toString().equals("Rain")) {
				flow.getChildAt(i).performClick();
			}
		}
		assertEquals("City of Rain", search.keywordInput.getText().toString());
		assertTrue(!search.handler.hasMessages(-1));
		waitUntil(() -> shownResult() instanceof SearchResultFragment2
				&& ((SearchResultFragment2) shownResult()).fixedItems.size() == 1);
		assertEquals(View.GONE, suggestions.getVisibility());
	}

	@Test
	public void anEmptyKeywordOnlyWarnsAndAnUnknownOneFindsNothing() throws Exception {
		search.keywordInput.setText("");
		search.getView().findViewById(R.id.search_button).performClick();
		idle();
		assertEquals(activity.getString(R.string.search_empty_keywords_warning), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shownResult());

		// a second search shows its own results in place of the first's
		assertEquals(1, searchFor("rain").fixedItems.size());
		SearchResultFragment2 result = searchFor("zzz");
		assertEquals(0, result.fixedItems.size());
		assertEquals(0, result.normalItems.size());
		// with no fixed rows the web search page is asked to show everything itself
		assertEquals("http://m.search.example/video/search?word=zzz&show=1", shadowOf(result.webView).getLastLoadedUrl());
		// its links open in the in-app browser
		shadowOf(result.webView).getWebViewClient().shouldOverrideUrlLoading(result.webView,
				"http://www.videosite.example/play/2002/0/1.html");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowserHomeActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://www.videosite.example/play/2002/0/1.html", browser.getStringExtra("video_url"));
	}
}
