package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecommendFragmentTest.waitUntil;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.model.VideoInfo;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.CategoryBar;
import com.baidu.video.ui.widget.ErrorView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The channel catalogue (menu 8194): pages of 18 as the list scrolls, a filter value or a sort
 * order reloads the matching videos, an empty result or a failed load shows the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {
	VideoListFragment channel;

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	VideoListFragment open() throws InterruptedException {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		assertTrue(activity.onMenuItemSelected(8194, "Category"));
		shadowOf(Looper.getMainLooper()).idle();
		channel = (VideoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		waitUntil(() -> channel.orders.size() == 2 && shown().size() > 0 && !loading());
		return channel;
	}

	java.util.List shown() {
		ListView list = (ListView) channel.refreshListView.getRefreshableView();
		return ((PagedGridAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).data;
	}

	boolean loading() {
		return channel.query.getLastTime() == 0 || channel.refreshListView.isRefreshing();
	}

	/** Taps value i of the bar. */
	static void choose(CategoryBar bar, int i) {
		((ViewGroup) CategoryBar.getContentView(bar)).getChildAt(i).performClick();
	}

	CategoryBar filterRow(int row) {
		return (CategoryBar) ((ViewGroup) channel.getView().findViewById(R.id.filter_view)).getChildAt(row);
	}

	void waitForList(int size) throws InterruptedException {
		waitUntil(() -> shown().size() == size && channel.refreshListView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void pagesFiltersAndSortsTheChannel() throws Exception {
		open();
		// 48 videos, best rated first, 18 more each time the list reaches its end
		assertEquals(48, channel.query.getVideoNum());
		assertEquals("2001", ((VideoInfo) shown().get(0)).getVideoId());
		ListView list = (ListView) channel.refreshListView.getRefreshableView();
		while (shown().size() < 48) {
			int size = shown().size();
			assertEquals(0, size % 18);
			RankingFragmentTest.scrollToEnd(list);
			waitUntil(() -> shown().size() > size);
		}
		assertEquals(48, shown().size());
		assertFalse(channel.query.hasMore());

		// the filter rows show on the first visit and close by themselves; the filter control
		// opens them again, and "TV series" keeps the 14 series
		View filters = channel.getView().findViewById(R.id.filter_view);
		waitUntil(() -> filters.getVisibility() == View.GONE);
		channel.getView().findViewById(R.id.order_ctrl).performClick();
		assertEquals(View.VISIBLE, filters.getVisibility());
		choose(filterRow(0), 2);
		waitForList(14);
		for (Object v : shown()) {
			assertEquals(2, ((VideoInfo) v).getType());
		}
		assertEquals("2002", ((VideoInfo) shown().get(1)).getVideoId());

		// sorting by the newest puts the other 2013 series before the older one
		CategoryBar orders = (CategoryBar) ((ViewGroup) channel.getView().findViewById(R.id.order_view)).getChildAt(0);
		choose(orders, 1);
		waitUntil(() -> shown().size() == 14 && "5010".equals(((VideoInfo) shown().get(1)).getVideoId()));

		// series of 2011 from the mainland: none, so the tip shows and the filter stays open
		choose(filterRow(2), 3);
		waitForList(2);
		choose(filterRow(1), 4);
		waitUntil(() -> shown().size() == 0 && errorText() != null);
		assertEquals(channel.getString(R.string.no_data_tips), errorText());
		assertEquals(View.VISIBLE, filters.getVisibility());
	}

	@Test
	public void aFailedLoadShowsTheErrorViewWithRetry() throws Exception {
		open();
		channel.setChannel("tvplay", 8194, ServerUrls.baseUrl + "/nochannel/", ServerUrls.categoryFilter);
		channel.reload();
		waitUntil(() -> errorText() != null);
		assertEquals(channel.getString(R.string.net_error), errorText());
		assertEquals(0, shown().size());

		channel.setChannel("tvplay", 8194, ServerUrls.categoryUrl, ServerUrls.categoryFilter);
		error().findViewById(R.id.btn_full_retry).performClick();
		waitForList(18);
		assertEquals(null, error());
	}

	ErrorView error() {
		ViewGroup root = (ViewGroup) channel.getView().findViewById(R.id.titlebar).getParent();
		for (int i = 0; i < root.getChildCount(); i++) {
			if (root.getChildAt(i) instanceof ErrorView) {
				return (ErrorView) root.getChildAt(i);
			}
		}
		return null;
	}

	String errorText() {
		ErrorView error = error();
		return error == null ? null : ((TextView) error.findViewById(R.id.error_text)).getText().toString();
	}
}
