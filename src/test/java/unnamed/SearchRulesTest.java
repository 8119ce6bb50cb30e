package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.net.HttpResultCallback.HttpDownloaderResult;
import com.baidu.video.sniffer.SmallSiteUrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules under search and sniffing: the suggestion reply's JSONP wrapper, the search model's
 * paging flags, UrlUtils, and how the sniffer reads video links from a page and from its server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

	static HttpResponse reply(String body) throws Exception {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.setEntity(new StringEntity(body, "UTF-8"));
		return response;
	}

	@Test
	public void suggestionsAreReadFromInsideTheCallbackWrapper() throws Exception {
		SuggestionData data = new SuggestionData();
		final List<EXCEPTION_TYPE> failures = new ArrayList<EXCEPTION_TYPE>();
		SearchSuggestRequest request = new SearchSuggestRequest(new ResultListener() {
			public void onSuccess(HttpTask task) {
			}

			public void onFailure(HttpTask task, EXCEPTION_TYPE type) {
				failures.add(type);
			}
		}, data);
		// parentheses inside the JSON are kept: the JSON runs from the first "(" to the last ")"
		assertTrue(request.parseResponse(reply("window.bdsug.sug({\"q\":\"c\",\"s\":[\"City (2)\",\"Cat\"]});")));
		assertEquals(Arrays.asList("City (2)", "Cat"), data.suggestions);
		// a reply without "s" clears the earlier suggestions
		assertTrue(request.parseResponse(reply("cb({\"q\":\"x\"})")));
		assertTrue(data.suggestions.isEmpty());
		// what is no JSON fails as a parse error
		assertFalse(request.parseResponse(reply("cb(not json)")));
		assertEquals(Arrays.asList(EXCEPTION_TYPE.PARSE_EXCEPTION), failures);
	}

	static JSONObject normalPage(int total, int count) throws Exception {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "" : ",").append("{\"restitle\":\"r").append(i).append("\",\"titleUrl\":\"http://p/").append(i).append("\"}");
		}
		return new JSONObject("{\"dispnum\":" + total + ",\"result\":" + sb.append("]") + "}");
	}

	@Test
	public void normalResultsPageUntilTheTotalIsLoaded() throws Exception {
		SearchRequest search = new SearchRequest();
		search.setCommand(NetRequestCommand.LOAD);
		assertEquals("905969664", search.getRequestCode());
		JSONObject first = new JSONObject().put("sResult", new JSONObject("{\"type\":0,\"aldjson\":["
				+ "{\"id\":\"2002\",\"title\":\"City of Rain\",\"ty\":22},{\"id\":\"9\",\"title\":\"Unknown\",\"ty\":99}]}"))
				.put("nResult", normalPage(23, 22));
		search.parse(first);
		// an even type fills the fixed rows, only with items of a known type
		assertEquals(1, search.getAldItems().size());
		assertFalse(search.hasProducts());
		assertEquals(22, search.getNormalItems().size());
		assertTrue(search.hasMoreNormal());

		search.setCommand(NetRequestCommand.LOADMORE);
		assertEquals("385875968", search.getRequestCode());
		assertEquals(22, search.getLoadedCount());
		search.parse(new JSONObject().put("result", normalPage(23, 1).getJSONArray("result")));
		// the list holds the new page only; the total is reached
		assertEquals(1, search.getNormalItems().size());
		assertFalse(search.hasMoreNormal());
		assertEquals(23, search.getLoadedCount());
	}

	static JSONObject products(int total, int count) throws Exception {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"title\":\"v").append(i).append("\"}");
		}
		return new JSONObject("{\"dispNum\":" + total + ",\"video\":" + sb.append("]") + "}");
	}

	@Test
	public void productsOfAnOddTypePageOnTheirOwn() throws Exception {
		SearchRequest search = new SearchRequest();
		search.parse(new JSONObject().put("sResult", new JSONObject().put("type", 5).put("productjson", products(30, 22))));
		assertTrue(search.hasProducts());
		assertTrue(search.hasMoreProducts());
		assertEquals(22, search.getProductItems().size());
		// type 5 holds the TV series bit: every product is category 2
		assertEquals(2, ((VideoBrief) search.getProductItems().get(0)).category);
		assertTrue(search.getAldItems().isEmpty());

		search.setCommand(NetRequestCommand.LOADMORE_POLYMERIC);
		assertEquals("738197504", search.getRequestCode());
		assertEquals(22, search.getLoadedCount());
		search.parse(new JSONObject().put("productjson", products(30, 8)));
		assertEquals(8, search.getProductItems().size());
		assertFalse(search.hasMoreProducts());
	}

	@Test
	public void aNewQueryStartsWithoutTheLastQuerysProducts() throws Exception {
		SearchRequest search = new SearchRequest();
		search.parse(new JSONObject().put("sResult", new JSONObject().put("type", 5).put("productjson", products(30, 22)))
				.put("nResult", normalPage(40, 22)));
		assertTrue(search.hasMoreProducts());
		assertTrue(search.hasMoreNormal());

		// the next query's reply has an even type and fixed rows only
		search.reset();
		search.setCommand(NetRequestCommand.LOAD);
		search.parse(new JSONObject().put("sResult", new JSONObject("{\"type\":0,\"aldjson\":["
				+ "{\"id\":\"2002\",\"title\":\"City of Rain\",\"ty\":22}]}")));
		assertEquals(1, search.getAldItems().size());
		assertTrue(search.getProductItems().isEmpty());
		assertFalse(search.hasMoreProducts());
		assertFalse(search.hasMoreNormal());
	}

	@Test
	public void urlUtilsEncodeAsFormsAndKeepOnlyPlainQueryPairs() {
		assertEquals("city+of+rain%26more", UrlUtils.encode("city of rain&more"));
		assertEquals("city of rain&more", UrlUtils.decode("city+of+rain%26more"));
		Map params = UrlUtils.getQueryParams("http://m.search.example/link?src=http%3A%2F%2Fa.example%2Fb&n=1&bad=x=y&flag");
		assertEquals("http%3A%2F%2Fa.example%2Fb", params.get("src"));
		assertEquals("1", params.get("n"));
		assertEquals(2, params.size());
		assertTrue(UrlUtils.getQueryParams("not a url").isEmpty());
		assertEquals("m.search.example", UrlUtils.getHost2("http://m.search.example/link?src=x"));
		assertEquals("", UrlUtils.getHost2("not a url"));
	}

	@Test
	public void decodingTextWithAStrayPercentDoesNotThrow() {
		// a '%' not followed by two hex digits, as in a typed query or a redirect's src
		UrlUtils.decode("100% rain");
		UrlUtils.decode("http://a.example/b?q=50%");
	}

	/** Collects what a sniff reports. */
	static class Results implements SmallSiteListener2 {
		final List<SmallSiteUrl> found = new ArrayList<SmallSiteUrl>();

		public void onSniffResult(String url, SmallSiteUrl smallSiteUrl) {
			found.add(smallSiteUrl);
		}
	}

	@Test
	public void pageLinksAreTheBdhdVideoLinksItHolds() {
		SmallSiteSniffer sniffer = new SmallSiteSniffer();
		Results results = new Results();
		sniffer.callback = results;
		String page = "<a href=\"bdhd://100|AB12|Rain 01.rmvb\">1</a> <a href=\"BDHD://200|CD34|Rain 02.MP4\">2</a>"
				+ " <a href=\"http://a.example/3.mp4\">3</a>";
		new SniffResponseCallback(sniffer, "http://p.example/rain").onResult(HttpDownloaderResult.eSuccessful,
				"http://p.example/rain", page);
		// found links are reported at once, without waiting for the server
		assertEquals(1, results.found.size());
		SmallSiteUrl site = results.found.get(0);
		assertEquals(Arrays.asList("bdhd://100|AB12|Rain 01.rmvb", "BDHD://200|CD34|Rain 02.MP4"),
				Arrays.asList(site.getUrls().get(0).getSecond(), site.getUrls().get(1).getSecond()));
		assertEquals("http://p.example/rain", site.getPageUrl());
		assertEquals("", site.getUrl());
		// the server's late answer is not reported again
		new ServerSniffResponseCallback(sniffer, "http://p.example/rain").onResult(HttpDownloaderResult.eSuccessful,
				"http://idmap.sniffer.example/vsniffer", "{\"urls\":[\"http://a.example/1.mp4\"]}");
		assertEquals(1, results.found.size());
	}

	@Test
	public void serverLinksDecideBetweenPlayingAndPicking() {
		SmallSiteUrl one = ServerSniffResponseCallback.parse("{\"url\":\"http://p/1\",\"title\":\"One\",\"urls\":[\"http://m/1.mp4\"]}");
		assertEquals("http://m/1.mp4", one.getUrl());
		assertEquals("http://p/1", one.getVideoList().get(0).getFirst());
		SmallSiteUrl two = ServerSniffResponseCallback.parse("{\"urls\":[\"http://m/1.mp4\",\"http://m/2.mp4\"]}");
		assertEquals(2, two.getVideoList().size());
		assertEquals("", two.getUrl());
		assertNull(ServerSniffResponseCallback.parse("<html>"));

		// with no links on the page, an empty server answer ends the sniff with nothing found
		SmallSiteSniffer sniffer = new SmallSiteSniffer();
		Results results = new Results();
		sniffer.callback = results;
		new SniffResponseCallback(sniffer, "http://p/3").onResult(HttpDownloaderResult.eSuccessful, "http://p/3", "<html></html>");
		assertTrue(results.found.isEmpty());
		new ServerSniffResponseCallback(sniffer, "http://p/3").onResult(HttpDownloaderResult.eHttpError, "http://s", null);
		assertEquals(1, results.found.size());
		assertTrue(results.found.get(0).getVideoList().isEmpty());

		// a page that can't be fetched leaves the answer to the server while it is still looking
		sniffer = new SmallSiteSniffer();
		Results late = new Results();
		sniffer.callback = late;
		new SniffResponseCallback(sniffer, "http://p/4").onResult(HttpDownloaderResult.eHttpError, "http://p/4", null);
		new ServerSniffResponseCallback(sniffer, "http://p/4").onResult(HttpDownloaderResult.eSuccessful,
				"http://idmap.sniffer.example/vsniffer", "{\"urls\":[\"http://m/4.mp4\"]}");
		assertEquals(1, late.found.size());
		assertEquals("http://m/4.mp4", late.found.get(0).getUrl());
	}
}
