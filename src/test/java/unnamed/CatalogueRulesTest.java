package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.video.model.VideoInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parsing and paging rules of the catalogue lists: home slices, ranking pages and channel
 * pages with their filter and sort request.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueRulesTest {

	static JSONArray videos(int n, int type) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = 0; i < n; i++) {
			a.put(new JSONObject().put("id", type + "_" + i).put("title", "v" + i).put("type", type).put("rating", 75));
		}
		return a;
	}

	@Test
	public void homeSlicesAreTypedCappedAndTheBannerIsNoSection() throws Exception {
		JSONArray slices = new JSONArray()
				.put(new JSONObject().put("name", "Banner").put("type", "banner").put("tag", "index_flash").put("hot", videos(3, 2)))
				.put(new JSONObject().put("name", "Series").put("type", "channel_video").put("tag", "tvplay").put("hot", videos(15, 2)))
				.put(new JSONObject().put("name", "Clips").put("type", "short_video").put("tag", "short").put("hot", videos(2, 1)))
				.put(new JSONObject().put("name", "Top").put("type", "ranking").put("tag", "top").put("hot", videos(1, 1)));
		HomeChannels home = new HomeChannels();
		home.parse(new JSONObject().put("slices", slices));

		assertEquals(java.util.Arrays.asList("tvplay", "short", "top"), home.getTags());
		assertTrue(home.hasFlash());
		assertEquals(8194, home.getType("tvplay"));
		assertEquals(8195, home.getType("short"));
		assertEquals(8196, home.getType("top"));
		assertEquals(0, home.getType("index_flash"));
		// at most home_subcategory_video_count (12) videos a slice
		assertEquals(12, home.getVideos("tvplay").size());
		VideoInfo v = (VideoInfo) home.getVideos("tvplay").get(0);
		assertEquals(7.5f, v.getRating(), 0.001f);
		assertEquals(-1, v.getSourceFlag());
	}

	@Test
	public void aLaterHomeReplyDropsTheSlicesItNoLongerHas() throws Exception {
		HomeChannels home = new HomeChannels();
		home.parse(new JSONObject().put("slices", new JSONArray()
				.put(new JSONObject().put("name", "Banner").put("type", "banner").put("tag", "index_flash").put("hot", videos(3, 2)))
				.put(new JSONObject().put("name", "Series").put("type", "channel_video").put("tag", "tvplay").put("hot", videos(4, 2)))));
		assertTrue(home.hasFlash());

		// the refreshed home page has no banner and no series any more
		home.parse(new JSONObject().put("slices", new JSONArray()
				.put(new JSONObject().put("name", "Clips").put("type", "short_video").put("tag", "short").put("hot", videos(2, 1)))));
		assertEquals(java.util.Arrays.asList("short"), home.getTags());
		assertFalse(home.hasFlash());
		assertEquals(null, home.getVideos("tvplay"));
		assertEquals(0, home.getType("tvplay"));
	}

	static String page(int n, String type) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = 0; i < n; i++) {
			a.put(new JSONObject().put("works_id", "" + i).put("title", "t").put("works_type", type).put("rating", 81).put("actor", "a,b"));
		}
		return a.toString();
	}

	@Test
	public void rankingPagesStopAfterAShortPageOrPageFive() throws Exception {
		RankingList list = new RankingList("all");
		list.setLoadState(0);
		list.parse(page(20, "movie"), 2);
		assertEquals(2, list.getPage());
		assertTrue(list.hasMore());
		list.setLoadState(1);
		list.parse(page(20, "movie"), 2);
		assertEquals(40, list.getRankings().size());
		list.parse(page(7, "movie"), 2);
		assertEquals(47, list.getRankings().size());
		assertFalse(list.hasMore());

		// full pages still end after the fifth
		RankingList full = new RankingList("movie");
		full.setLoadState(0);
		full.parse(page(20, "movie"), 2);
		full.setLoadState(1);
		for (int i = 0; i < 4; i++) {
			full.parse(page(20, "movie"), 2);
		}
		assertEquals(100, full.getRankings().size());
		assertFalse(full.hasMore());

		// a first load starts the list over; an item's rating is tenfold and its type a code
		full.setLoadState(0);
		full.parse(page(3, "comic"), 2);
		assertEquals(3, full.getRankings().size());
		RankingItem item = (RankingItem) full.getRankings().get(0);
		assertEquals(8.1f, item.rating, 0.001f);
		assertEquals(4, item.getWorksTypeId());
		assertEquals("a b", item.getActors());
	}

	@Test
	public void channelPagesCarryFiltersSortAndRange() throws Exception {
		VideoListState query = new VideoListState();
		query.setFilterKey("http://app.video.example/adnativechannel/");
		query.parseFilters(new JSONObject("{\"conds\":[{\"name\":\"Type\",\"field\":\"type\",\"values\":[{\"title\":\"TV\",\"term\":\"tvplay\"}]},"
				+ "{\"name\":\"Area\",\"field\":\"area\",\"values\":[{\"title\":\"Hong Kong\",\"term\":\"Hong Kong\"}]}],"
				+ "\"orders\":[{\"name\":\"Newest\",\"field\":\"year\"}]}"));
		assertEquals("全部", ((FilterCondition) query.getConditions().get(0)).getSelectedValue().title);
		query.selectCondition(1, 1);
		query.setSortValue("year");
		query.reset();
		VideoListRequest request = new VideoListRequest(null, query);
		assertEquals("http://app.video.example/adnativechannel/?area=Hong+Kong&order=year&beg=0&end=18",
				request.createRequest().getURI().toString());

		// a page moves the range on while end is below video_num; a repeated key is dropped
		JSONObject reply = new JSONObject().put("video_list", new JSONObject().put("video_num", 20).put("end", 18)
				.put("videos", videos(18, 2).put(new JSONObject().put("id", "2_0"))));
		query.parseResponse(reply, 2);
		assertEquals(18, query.getVideoList().size());
		assertTrue(query.isFirstPage());
		assertTrue(query.hasMore());
		assertTrue(request.createRequest().getURI().toString().endsWith("&beg=18&end=36"));
		query.setCmd(1);
		query.parseResponse(new JSONObject().put("video_list", new JSONObject().put("video_num", 20).put("end", 20)
				.put("videos", videos(2, 3))), 2);
		assertFalse(query.isFirstPage());
		assertFalse(query.hasMore());
		assertEquals(2, query.getVideoList().size());
	}
}
