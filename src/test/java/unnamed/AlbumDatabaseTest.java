package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.RecommendFragmentTest.waitUntil;

import com.baidu.video.VideoApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * The favourites and history store: one row per album in the album table, in history, in favourites or both.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDatabaseTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void fresh() throws Exception {
		DetailState.reset();
	}

	@Test
	public void playedAlbumIsAddedThenUpdatedInPlace() throws Exception {
		AlbumDatabase db = AlbumDatabase.getInstance();
		db.saveRecord(DetailState.played("2002", "City of Rain", 2, "3", 125));
		assertEquals("City of Rain3", db.findRecordByCode("2002").current.name);
		db.saveRecord(DetailState.played("2001", "Red Lantern Street", 2, "1", 10));
		assertEquals("2001", ((VideoItem) db.getRecentList().get(0)).listId);

		// playing on moves the album to the top with its new episode and position, still one row
		Thread.sleep(5);
		db.saveRecord(DetailState.played("2002", "City of Rain", 2, "4", 300));
		List recent = db.getRecentList();
		assertEquals(2, recent.size());
		VideoItem top = (VideoItem) recent.get(0);
		assertEquals("2002", top.listId);
		assertEquals("4", top.current.episode);
		assertEquals(300, top.current.position);
		assertEquals(2, DatabaseManager.getInstance().getDownloads().size());
	}

	@Test
	public void removingKeepsWhatTheOtherListNeeds() {
		AlbumDatabase db = AlbumDatabase.getInstance();
		VideoItem watched = DetailState.played("2001", "Red Lantern Street", 2, "2", 60);
		db.saveRecord(watched);
		db.setFavorite(DetailState.played("2001", "Red Lantern Street", 2, "2", 60));
		db.setFavorite(DetailState.played("4001", "Paper Moon Cat", 4, "1", 0));
		assertEquals(2, db.getFavoriteList().size());
		assertEquals(1, db.getRecentList().size());

		// out of history, the favourite stays
		VideoItem inHistory = db.findRecordByCode("2001");
		db.removeRecord(inHistory);
		assertEquals(0, db.getRecentList().size());
		assertSame(inHistory, db.findFavoriteByCode("2001"));

		// a favourite only there goes; one also in history stays in history
		db.saveRecord(DetailState.played("4001", "Paper Moon Cat", 4, "2", 30));
		db.removeFavorite(db.findRecordByCode("4001"));
		db.removeFavorite(db.findRecordByCode("2001"));
		AlbumDatabase reloaded = AlbumDatabase.getInstance();
		assertEquals(0, reloaded.getFavoriteList().size());
		assertEquals(1, DatabaseManager.getInstance().getDownloads().size());
		assertTrue(((VideoItem) DatabaseManager.getInstance().getDownloads().get(0)).inHistoryList);
	}

	@Test
	public void historyKeepsTheSixtyLatest() {
		AlbumDatabase db = AlbumDatabase.getInstance();
		for (int i = 0; i < 61; i++) {
			db.saveRecord(DetailState.played("album" + i, "Album " + i, 1, "1", i));
		}
		assertEquals(60, db.getRecentList().size());
		assertEquals("album60", ((VideoItem) db.getRecentList().get(0)).listId);
		assertEquals(null, db.findRecordByCode("album0"));
	}

	@Test
	public void replayingAnAlbumInAFullHistoryEvictsNothing() {
		AlbumDatabase db = AlbumDatabase.getInstance();
		for (int i = 0; i < 60; i++) {
			db.saveRecord(DetailState.played("album" + i, "Album " + i, 1, "1", i));
		}
		// the oldest album played again: still sixty, none dropped
		db.saveRecord(DetailState.played("album0", "Album 0", 1, "2", 5));
		assertEquals(60, db.getRecentList().size());
		assertEquals("2", db.findRecordByCode("album0").current.episode);
		assertEquals(60, DatabaseManager.getInstance().getDownloads().size());
	}

	@Test
	public void aFavouriteRemovedFromHistoryByItsOwnCopyStaysOutAfterReload() {
		AlbumDatabase db = AlbumDatabase.getInstance();
		db.saveRecord(DetailState.played("2001", "Red Lantern Street", 2, "2", 60));
		db.setFavorite(DetailState.played("2001", "Red Lantern Street", 2, "2", 60));

		// the history list hands over its own item for the row, not the stored record
		VideoItem shown = DetailState.played("2001", "Red Lantern Street", 2, "2", 60);
		shown.inHistoryList = true;
		shown.favorite = true;
		db.removeRecord(shown);
		db.setFavorite(DetailState.played("4001", "Paper Moon Cat", 4, "1", 0));
		assertEquals(0, db.getRecentList().size());
		assertEquals(2, db.getFavoriteList().size());
		assertFalse(db.findRecordByCode("2001").inHistoryList);
	}

	@Test
	public void favouriteWithMoreEpisodesOnTheServerIsNew() throws Exception {
		AlbumDatabase db = AlbumDatabase.getInstance();
		VideoItem behind = DetailState.played("2002", "City of Rain", 2, "4", 0);
		behind.newest = "6";
		VideoItem upToDate = DetailState.played("4001", "Paper Moon Cat", 4, "5", 0);
		upToDate.newest = "5";
		db.setFavorite(behind);
		db.setFavorite(upToDate);
		assertFalse(db.hasUpdatingFavorite());

		// the server has 8 episodes of 2002 and 5 of 4001
		List favourites = db.getFavoriteList();
		new AlbumCountChecker(VideoApplication.getInstance()).startCheck(favourites);
		waitUntil(() -> db.findFavoriteByCode("2002").haveNew);
		assertEquals("8", db.findFavoriteByCode("2002").newest);
		assertFalse(db.findFavoriteByCode("4001").haveNew);
		assertTrue(AlbumDatabase.getInstance().hasUpdatingFavorite());
		for (Object stored : DatabaseManager.getInstance().getDownloads()) {
			assertEquals("2002".equals(((VideoItem) stored).listId), ((VideoItem) stored).haveNew);
		}
	}
}
