package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading a detail reply and its episode ranges of 60 into VideoDetail and its player params.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
	static final String SITES = "\"sites\":[{\"site_name\":\"A\",\"site_url\":\"http://a.example/1\",\"max_episode\":\"125\"},"
			+ "{\"site_name\":\"B\",\"site_url\":\"http://b.example/1\",\"max_episode\":\"130\",\"tvid\":\"77\"}]";

	@Test
	public void runningSeriesOpensOnItsLatestRange() throws Exception {
		VideoDetail detail = new VideoDetail();
		detail.setVideoIdAndType("2001", 2);
		detail.parseDetail(new JSONObject("{\"id\":\"2001\",\"title\":\"Street\",\"img_url\":\"http://img/1.png\","
				+ "\"rating\":8.5,\"is_finish\":0,\"cur_episode\":\"125\",\"max_episode\":\"125\",\"actor\":[\"A\",\"B\"],"
				+ "\"seasons\":[{\"season_id\":\"2001\",\"season_name\":\" S2\"}]," + SITES + "}"));
		assertEquals(3, detail.getRangeCount());
		assertEquals(120, detail.getBegin());
		assertEquals(125, detail.getEnd());
		assertTrue(VideoDetailPresenter.isMultiEpisodeSeries(detail));
		assertEquals("A  B", detail.getActorNames());
		VideoItem params = detail.getPlayerParams();
		assertEquals("Street S2", params.listName);
		assertEquals("A,B", params.actors);
		assertEquals("http://a.example/1", params.site);
		assertEquals("125", params.newest);
		assertFalse(params.finished);

		// another site's count moves the range; the end never passes the newest episode
		detail.setCurrentSite(1);
		detail.updateMaxEpisode(new JSONObject("{" + SITES + "}"));
		assertEquals("130", detail.getCurEpisode());
		detail.setEnd(180);
		assertEquals(130, detail.getEnd());

		// a running series lists newest first; only is_play episodes are playable
		detail.parseEpisodes(new JSONObject("{\"videos\":[{\"episode\":\"121\",\"url\":\"http://a.example/121\",\"is_play\":1},"
				+ "{\"episode\":\"122\",\"url\":\"http://a.example/122\",\"tvid\":\"0\",\"is_play\":0}]}"));
		PlayData first = (PlayData) params.subItems.get(0);
		assertEquals("122", first.episode);
		assertFalse(first.isPlaying);
		assertEquals(null, first.tvid);
		PlayData second = (PlayData) params.subItems.get(1);
		assertTrue(second.isPlaying);
		assertEquals("Street S2121", second.name);
		assertEquals("http://a.example/121", second.refer);
		assertEquals(params, second.album);
		assertEquals(2, second.type);
	}

	@Test
	public void finishedSeriesStartsAtTheFirstRange() throws Exception {
		VideoDetail detail = new VideoDetail();
		detail.setVideoIdAndType("2002", 2);
		detail.parseDetail(new JSONObject("{\"is_finish\":1,\"cur_episode\":\"120\"," + SITES + "}"));
		assertEquals(2, detail.getRangeCount());
		assertEquals(0, detail.getBegin());
		assertEquals(60, detail.getEnd());
		detail.parseEpisodes(new JSONObject("{\"videos\":[{\"episode\":\"1\"},{\"episode\":\"2\"}]}"));
		assertEquals("1", ((PlayData) detail.getPlayerParams().subItems.get(0)).episode);
		try {
			detail.parseEpisodes(new JSONObject("{\"videos\":[]}"));
			fail("an empty range is an error");
		} catch (JSONException expected) {
		}
		assertEquals(2, detail.getPlayerParams().subItems.size());
	}

	@Test
	public void movieOfASpecialSitePlaysItsBdhdLink() throws Exception {
		VideoDetail detail = new VideoDetail();
		detail.setVideoIdAndType("1001", 1);
		detail.parseDetail(new JSONObject("{\"id\":\"1001\",\"title\":\"Tide\",\"site_type\":2,\"bdhd\":\"bdhd://1|a|tide.rmvb\","
				+ SITES + "}"));
		assertTrue(detail.isSpecialSite());
		PlayData movie = detail.getPlayerParams().current;
		assertEquals(6, movie.type);
		assertEquals("bdhd://1|a|tide.rmvb", movie.url);
		assertEquals("1", movie.episode);
		assertEquals(6, detail.getPlayerParams().category);
		assertEquals("Source 1", ((SiteInfo2) detail.getSites().get(0)).siteName);
		assertEquals("http://a.example/1", detail.getPlayerParams().refer);
	}

	@Test
	public void showsPickTheirFirstYear() throws Exception {
		VideoDetail detail = new VideoDetail();
		detail.setVideoIdAndType("3001", 3);
		detail.parseYears(new JSONObject("{\"years\":[\"2013\",\"2012\"]}"));
		assertEquals("2013", detail.getYear());
		assertEquals("2013", detail.getPlayerParams().year);
		detail.setYear("2012");
		detail.parseYears(new JSONObject("{\"years\":[\"2013\",\"2012\"]}"));
		assertEquals("2012", detail.getYear());
	}
}
