package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The local play records: a played file is stored in the local_video table with its position,
 * updated when played again and removed on delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionRepositoryTest {
	@Test
	public void storesUpdatesAndDeletesLocalPlayRecords() {
		CollectionRepository records = CollectionRepository.getInstance();
		LocalFileItem played = new LocalFileItem("/storage/Movies/trip.mp4", 4096);
		played.position = 95;
		records.update(played);

		List<LocalFileItem> stored = records.reload();
		assertEquals(1, stored.size());
		assertEquals("/storage/Movies/trip.mp4", stored.get(0).getPath());
		assertEquals(95, stored.get(0).position);

		played.position = 120;
		records.update(played);
		assertEquals(120, records.reload().get(0).position);

		records.delete(played);
		assertEquals(0, records.reload().size());
	}
}
