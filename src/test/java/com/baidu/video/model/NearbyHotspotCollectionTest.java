package com.baidu.video.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Parsing the radar user query's reply into hotspots.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyHotspotCollectionTest {
	@Test
	public void parsesUsersIntoHotspots() {
		NearbyHotspotCollection collection = new NearbyHotspotCollection();
		assertTrue(collection.parse("{\"users\":[{\"poi_id\":7,\"latitude\":39.9,\"longitude\":116.4,"
				+ "\"poi_address\":\"Park Gate\",\"video_number\":12},"
				+ "{\"poi_id\":8,\"latitude\":31.2,\"longitude\":121.5}]}"));
		assertEquals(2, collection.hotspots.size());
		NearbyHotspotCollection.HotspotInfo first = (NearbyHotspotCollection.HotspotInfo) collection.hotspots.get(0);
		assertEquals(7, first.mPoiId);
		assertEquals(39.9, first.mLatitude, 0);
		assertEquals(116.4, first.mLongitude, 0);
		assertEquals("Park Gate", first.mAddress);
		assertEquals(12, first.mVideoNumber);
		assertEquals(0, ((NearbyHotspotCollection.HotspotInfo) collection.hotspots.get(1)).mVideoNumber);
		assertEquals(1, collection.indexOf((NearbyHotspotCollection.HotspotInfo) collection.hotspots.get(1)));

		// a later reply replaces the hotspots, an empty one empties them
		assertTrue(collection.parse("{\"users\":[]}"));
		assertEquals(0, collection.hotspots.size());
	}

	@Test
	public void badReplyKeepsHotspots() {
		NearbyHotspotCollection collection = new NearbyHotspotCollection();
		collection.parse("{\"users\":[{\"poi_id\":1,\"latitude\":1,\"longitude\":2}]}");
		assertFalse(collection.parse("<html>busy</html>"));
		assertFalse(collection.parse("{\"users\":[{\"poi_id\":2}]}"));
		assertFalse(collection.parse("{\"status\":0}"));
		assertEquals(1, collection.hotspots.size());
	}
}
