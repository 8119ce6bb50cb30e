package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.RecommendFragmentTest.waitUntil;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.event.EventId;
import com.baidu.video.player.TestPlayer;
import com.baidu.video.ui.VideoActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * Play history (menu 4100): played episodes and local files, newest first, each with how far it was watched; a
 * tap resumes it, edit mode deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHistoryFragmentTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void fresh() throws Exception {
		DetailState.reset();
	}

	static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsWhatWasPlayedResumesAndDeletes() throws Exception {
		LocalFileItem file = new LocalFileItem("/storage/Movies/trip.mp4", 4096);
		file.position = 30;
		CollectionRepository.getInstance().update(file);
		Thread.sleep(5);
		AlbumDatabase.getInstance().saveRecord(DetailState.played("2001", "Red Lantern Street", 2, "3", 95));
		Thread.sleep(5);
		AlbumDatabase.getInstance().saveRecord(DetailState.played("2002", "City of Rain", 2, "5", 20));

		VideoActivity main = Robolectric.buildActivity(VideoActivity.class).setup().get();
		assertTrue(main.onMenuItemSelected(4100, "History"));
		RecommendFragmentTest.idle();
		PersonalHistoryFragment history = (PersonalHistoryFragment) main.getSupportFragmentManager()
				.findFragmentById(R.id.content_frame);
		waitUntil(() -> history.adapter.getCount() == 3);
		ListView list = (ListView) history.getView().findViewById(R.id.list_view);
		assertEquals("City of RainEp 5", rowText(list, 0, R.id.title));
		assertEquals("Watched to 00:20", rowText(list, 0, R.id.watched_tick));
		assertEquals("Red Lantern StreetEp 3", rowText(list, 1, R.id.title));
		assertEquals("trip.mp4", rowText(list, 2, R.id.title));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TestPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("5", play.getBundleExtra("video").getString("episode"));
		assertEquals(20, play.getBundleExtra("video").getInt("position"));

		history.getView().findViewById(R.id.titlebar_edit).performClick();
		history.getView().findViewById(R.id.select_all).performClick();
		history.getView().findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		RecommendFragmentTest.idle();
		assertEquals(0, history.adapter.getCount());
		assertEquals(View.VISIBLE, history.noHistoryTips.getVisibility());
		waitUntil(() -> AlbumDatabase.getInstance().getRecentList().isEmpty()
				&& CollectionRepository.getInstance().reload().isEmpty());
	}

	@Test
	public void returningFromThePlayerShowsTheListWithWhatWasPlayedMeanwhile() throws Exception {
		AlbumDatabase.getInstance().saveRecord(DetailState.played("2001", "Red Lantern Street", 2, "3", 95));
		ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class).setup();
		assertTrue(screen.get().onMenuItemSelected(4100, "History"));
		RecommendFragmentTest.idle();
		PersonalHistoryFragment history = (PersonalHistoryFragment) screen.get().getSupportFragmentManager()
				.findFragmentById(R.id.content_frame);
		waitUntil(() -> history.adapter.getCount() == 1);
		// the player covers the screen and saves what it played, as PlayQueue.persist does
		screen.pause().stop();
		AlbumDatabase.getInstance().saveRecord(DetailState.played("2002", "City of Rain", 2, "5", 20));
		EventBus.getInstance().publish(EventId.ePlayListUpdate, new EventData());
		screen.restart().start().resume();
		waitUntil(() -> history.adapter.getCount() == 2);
		ListView list = (ListView) history.getView().findViewById(R.id.list_view);
		assertTrue(list.isAttachedToWindow());
		assertEquals("City of RainEp 5", rowText(list, 0, R.id.title));
	}
}
