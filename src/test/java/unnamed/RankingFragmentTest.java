package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecommendFragmentTest.waitUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The rankings (menu 8196): each tab shows its own list, 20 a page as the list scrolls to its end,
 * and a row opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void tabsShowTheirOwnListsAndPageOnScroll() throws Exception {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		assertTrue(activity.onMenuItemSelected(8196, "Rankings"));
		shadowOf(Looper.getMainLooper()).idle();
		RankingFragment ranking = (RankingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

		// the movie tab shows first: the 12 movies, on one page
		RankingList movies = ranking.dataLists.get("movie");
		ViewGroup lists = (ViewGroup) ranking.getView().findViewById(R.id.lists_container);
		ListView movieList = (ListView) lists.getChildAt(1);
		waitUntil(() -> movieList.getCount() == 12 + 1);
		assertEquals(12, movies.getRankings().size());
		assertTrue(ranking.getView().findViewById(R.id.movie_text).isSelected());
		for (Object item : movies.getRankings()) {
			assertEquals("movie", ((RankingItem) item).worksType);
		}

		// the "all" tab loads its own list, and scrolling to its end loads the next pages
		ranking.getView().findViewById(R.id.all_text).performClick();
		RankingList all = ranking.dataLists.get("all");
		ListView allList = (ListView) lists.getChildAt(0);
		waitUntil(() -> allList.getCount() > 1);
		assertEquals(View.VISIBLE, allList.getVisibility());
		assertEquals(View.GONE, movieList.getVisibility());
		assertEquals("Red Lantern Street", ((RankingItem) all.getRankings().get(0)).title);
		while (allList.getCount() < 48 + 1) {
			int count = allList.getCount();
			assertEquals(1, count % 20);
			scrollToEnd(allList);
			waitUntil(() -> allList.getCount() > count);
		}
		assertEquals(48 + 1, allList.getCount());
		assertFalse(all.hasMore());
		assertEquals(12, movies.getRankings().size());

		// a row opens the detail page of its video
		allList.performItemClick(allList.getAdapter().getView(2, null, allList), 2, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("1001", detail.getStringExtra("videoid"));
		assertEquals(1, detail.getIntExtra("videoType", -1));
	}

	static void scrollToEnd(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
