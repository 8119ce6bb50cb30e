package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.tvplay.R;
import com.baidu.video.model.VideoInfo;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.VideoDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The home page (menu 8193), which the app opens at its start: the banner of the catalogue's TV
 * series that moves on by itself, the sections, and what a tap, "more" and a pull do.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** Runs the main thread, moving the clock on, until done. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static int pixel(android.widget.ImageView image) {
		return ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void homeShowsBannerAndSectionsAndOpensWhatIsTapped() throws Exception {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		RecommendFragment home = (RecommendFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		ListView list = (ListView) home.getView().findViewById(android.R.id.list);
		waitUntil(() -> list.getAdapter() instanceof android.widget.HeaderViewListAdapter
				&& ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof CompositeAdapter);

		// the first start shows the helper over the page; a touch takes it away for good
		android.view.ViewGroup root = (android.view.ViewGroup) home.getView();
		View helper = null;
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof android.widget.FrameLayout && ((android.widget.FrameLayout) child).getChildAt(0) instanceof android.widget.TextView) {
				helper = child;
			}
		}
		touch(helper, MotionEvent.ACTION_DOWN, 10);
		assertEquals(null, helper.getParent());
		assertFalse(((PlayerSettings) SettingsProvider.getInstance(activity)).isLoggedIn());

		// the banner keeps the TV series of the catalogue, best rated first, and moves on after 5 s
		assertEquals(4, home.videos.size());
		assertEquals("2001", ((VideoInfo) home.videos.get(0)).getVideoId());
		BannerView banner = (BannerView) list.getChildAt(0);
		assertEquals(0, banner.viewPager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, banner.viewPager.getCurrentItem());

		// a banner tap opens the detail page of that series
		banner.itemClickListener.onItemClick(null, banner, 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2002", detail.getStringExtra("videoid"));

		// sections: TV series, movies (12 each, in rows of 3) and clips (8, in rows of 2), each under a header
		CompositeAdapter sections = (CompositeAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(5 + 5 + 5, sections.getCount());
		View header = sections.getView(0, null, list);
		View firstRow = sections.getView(1, null, list);
		View clipRow = sections.getView(11, null, list);

		// each poster is the server's picture of that video, not the default one
		int plain = android.graphics.BitmapFactory.decodeResource(activity.getResources(), R.drawable.video_pic_default).getPixel(0, 0);
		android.widget.ImageView poster1 = ((android.view.ViewGroup) firstRow).getChildAt(0).findViewById(R.id.poster_image);
		android.widget.ImageView poster2 = ((android.view.ViewGroup) firstRow).getChildAt(1).findViewById(R.id.poster_image);
		waitUntil(() -> poster1.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && pixel(poster1) != plain
				&& poster2.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && pixel(poster2) != plain);
		assertTrue(pixel(poster1) != pixel(poster2));

		// a long video opens its detail page, a clip plays at once
		((android.view.ViewGroup) firstRow).getChildAt(0).performClick();
		detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("2001", detail.getStringExtra("videoid"));
		assertEquals(2, detail.getIntExtra("videoType", -1));
		((android.view.ViewGroup) clipRow).getChildAt(0).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestPlayer.class.getName(), play.getComponent().getClassName());

		// a pull reloads the page
		PullToRefreshListView pull = (PullToRefreshListView) home.getView().findViewById(R.id.list_vew);
		list.setSelection(0);
		idle();
		touch(pull, MotionEvent.ACTION_DOWN, 200);
		touch(pull, MotionEvent.ACTION_MOVE, 300);
		touch(pull, MotionEvent.ACTION_MOVE, 420);
		touch(pull, MotionEvent.ACTION_UP, 420);
		assertTrue(pull.isRefreshing());
		waitUntil(() -> !pull.isRefreshing());
		assertEquals(com.baidu.video.model.NetRequestCommand.REFRESH, home.model.getCommand());
		assertTrue(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != sections);

		// "more" on the TV series section opens that channel
		header.findViewById(R.id.hot_more).performClick();
		idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof VideoListFragment);
	}
}
