package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.RecommendFragmentTest.waitUntil;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Favourites: the detail page's collect button adds and removes the album, the Collect screen (menu 4099) lists
 * the favourites and deletes the chosen ones in edit mode, and the Collect menu item gets its "new" badge when the
 * server has more episodes of a favourite than it had.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void fresh() throws Exception {
		DetailState.reset();
	}

	static CollectFragment openCollect(VideoActivity main) throws Exception {
		assertTrue(main.onMenuItemSelected(4099, "Favourites"));
		RecommendFragmentTest.idle();
		CollectFragment collect = (CollectFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		waitUntil(() -> collect.adapter != null && collect.adapter.getCount() == collect.collectItems.size());
		return collect;
	}

	/** The title of a row as the laid-out list shows it: it has room and shows. */
	static String rowTitle(CollectFragment collect, int position) throws Exception {
		RecommendFragmentTest.idle();
		ListView list = (ListView) collect.getView().findViewById(R.id.list_view);
		TextView title = (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.title);
		assertTrue(title.isShown() && title.getWidth() > 0);
		return title.getText().toString();
	}

	@Test
	public void collectButtonAddsAndRemovesTheAlbum() throws Exception {
		VideoActivity main = Robolectric.buildActivity(VideoActivity.class).setup().get();
		VideoDetailFragment detail = VideoDetailFragmentTest.openDetail(main, "2002", 2);
		detail.getView().findViewById(R.id.collect).performClick();
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		RecommendFragmentTest.idle();

		CollectFragment collect = openCollect(main);
		waitUntil(() -> collect.adapter.getCount() == 1);
		assertEquals("City of Rain", rowTitle(collect, 0));

		detail.getView().findViewById(R.id.collect).performClick();
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> collect.adapter.getCount() == 0);
		assertEquals(0, AlbumDatabase.getInstance().getFavoriteList().size());
	}

	@Test
	public void editModeDeletesTheChosenFavourites() throws Exception {
		AlbumDatabase.getInstance().setFavorite(DetailState.played("2001", "Red Lantern Street", 2, "1", 0));
		AlbumDatabase.getInstance().setFavorite(DetailState.played("4001", "Paper Moon Cat", 4, "1", 0));
		VideoActivity main = Robolectric.buildActivity(VideoActivity.class).setup().get();
		CollectFragment collect = openCollect(main);
		waitUntil(() -> collect.adapter.getCount() == 2);

		collect.getView().findViewById(R.id.titlebar_edit).performClick();
		assertTrue(collect.editMode);
		collect.getView().findViewById(R.id.select_all).performClick();
		collect.getView().findViewById(R.id.delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		RecommendFragmentTest.idle();
		assertEquals(0, collect.adapter.getCount());
		assertEquals(View.VISIBLE, collect.emptyTips.getVisibility());
		assertEquals(0, AlbumDatabase.getInstance().getFavoriteList().size());
	}

	@Test
	public void collectItemShowsNewWhenTheServerHasMoreEpisodes() throws Exception {
		VideoItem behind = DetailState.played("2002", "City of Rain", 2, "4", 0);
		behind.newest = "6";
		AlbumDatabase.getInstance().setFavorite(behind);

		VideoActivity main = Robolectric.buildActivity(VideoActivity.class).setup().get();
		ListView menu = (ListView) main.findViewById(R.id.menu_list);
		waitUntil(() -> newIconShown(menu));
		assertTrue(AlbumDatabase.getInstance().findFavoriteByCode("2002").haveNew);
	}

	static boolean newIconShown(ListView menu) {
		String collect = menu.getContext().getString(R.string.collect);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			TextView topic = (TextView) row.findViewById(R.id.topic);
			if (topic != null && collect.contentEquals(topic.getText())) {
				return row.findViewById(R.id.newicon).getVisibility() == View.VISIBLE;
			}
		}
		return false;
	}
}
