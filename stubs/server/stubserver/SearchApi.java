/*
 * Stand-in for the search, suggestion and sniffing servers (not part of the app). Data: the shared "catalogue"
 * (plus "catalogue_lists"."more" for category results) and data.json "search"."hotwords" ([{title, query, img_url,
 * type}]). Each album has web pages on www.videosite.example: /album/<id>.html (all episodes of its first site) and
 * /play/<id>/<site index>/<episode>.html (one episode of one site). Endpoints:
 * - suggest.example/su?wd=: JSONP window.bdsug.sug({"q":wd,"s":[the titles, starting with wd in any case, of the
 *   catalogue albums, which the search below finds]});
 * - app.video.example/adnativehotwords/: the hot words;
 * - app.video.example/adnativesearch/?word&code&pn&rn: code 905969664 (first load) gives {sResult, nResult}: a word
 *   naming a category (movie, tvplay, tvshow, comic) gives that category's albums as products (odd type), else the
 *   albums whose title holds the word as fixed rows (even type); nResult holds the episode pages whose text holds
 *   the word, sliced pn..pn+rn, with dispnum the total. Code 385875968 gives {result: that slice}, 738197504
 *   {productjson: the product slice}.
 * - m.search.example/video/search?word&show: an HTML page linking the matching albums' pages;
 * - www.videosite.example pages above and wap.videoportal.example/yingyin/index.html (links to every album page);
 * - idmap.sniffer.example/vsniffer?url=: {"url","title","urls":[media urls]} of a known page ("urls" empty for
 *   others);
 * - gate.video.example/tc?src=: {"video_source_type":"iphone","video_source_url": the page's first media url} or {};
 *   a catalogue media url (a film's site url, an episode's url) is its own source.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchApi {
	static final String SITE = "http://www.videosite.example";
	static final String[] TYPES = { "movie", "tvplay", "tvshow", "comic" };
	static final int[] TY = { 21, 22, 26, 43 };
	static final String LOAD = "905969664", LOADMORE = "385875968", LOADMORE_POLYMERIC = "738197504";

	/** A web page of the sites: its title, the album it shows and the media urls on it. */
	static class Page {
		String url, title, image;
		JsonObject album;
		final List<String> media = new ArrayList<String>();
	}

	static void register(StubServer s) {
		List<JsonObject> albums = new ArrayList<JsonObject>();
		for (JsonElement e : s.data.getAsJsonArray("catalogue")) {
			albums.add(e.getAsJsonObject());
		}
		List<JsonObject> all = new ArrayList<JsonObject>(albums);
		for (JsonElement e : s.data.getAsJsonObject("catalogue_lists").getAsJsonArray("more")) {
			all.add(e.getAsJsonObject());
		}
		Map<String, Page> pages = pages(albums);
		for (Page p : pages.values()) {
			s.on("www.videosite.example", p.url.substring(SITE.length()), req -> html(p.title, p.album, pages, p.media));
		}
		JsonArray hotwords = s.data.getAsJsonObject("search").getAsJsonArray("hotwords");
		s.on("suggest.example", "/su", req -> suggest(albums, req.param("wd", "")));
		s.on("app.video.example", "/adnativehotwords/", req -> StubServer.Reply.json(hotwords));
		s.on("app.video.example", "/adnativesearch/", req -> search(albums, all, pages, req));
		s.on("m.search.example", "/video/search", req -> html("Search: " + req.param("word", ""), null,
				matching(pages, req.param("word", "")), null));
		s.on("wap.videoportal.example", "/yingyin/index.html", req -> html("Video portal", null, pages, null));
		s.on("idmap.sniffer.example", "/vsniffer", req -> sniff(pages.get(req.param("url", ""))));
		s.on("gate.video.example", "/tc", req -> gate(source(pages, req.param("src", ""))));
	}

	/** The album page and one page per episode of each catalogue album's first site. */
	static Map<String, Page> pages(List<JsonObject> albums) {
		Map<String, Page> pages = new LinkedHashMap<String, Page>();
		for (JsonObject album : albums) {
			String id = album.get("id").getAsString();
			String title = album.get("title").getAsString();
			Page albumPage = new Page();
			albumPage.url = SITE + "/album/" + id + ".html";
			albumPage.title = title;
			albumPage.album = album;
			pages.put(albumPage.url, albumPage);
			JsonArray sites = album.getAsJsonArray("sites");
			for (int s = 0; s < sites.size(); s++) {
				JsonObject site = sites.get(s).getAsJsonObject();
				for (JsonElement e : site.getAsJsonArray("episodes")) {
					JsonObject ep = e.getAsJsonObject();
					Page p = new Page();
					p.url = SITE + "/play/" + id + "/" + s + "/" + ep.get("episode").getAsString() + ".html";
					String epTitle = ep.get("title").getAsString();
					p.title = (epTitle.equals(title) ? title : title + " " + epTitle) + " - " + site.get("name").getAsString();
					p.album = album;
					p.media.add(ep.get("url").getAsString());
					if (s == 0) {
						albumPage.media.add(ep.get("url").getAsString());
					}
					pages.put(p.url, p);
				}
			}
		}
		return pages;
	}

	static boolean holds(String text, String word) {
		return !word.isEmpty() && text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
	}

	/** The episode pages whose title or site holds the word. */
	static Map<String, Page> matching(Map<String, Page> pages, String word) {
		Map<String, Page> found = new LinkedHashMap<String, Page>();
		for (Page p : pages.values()) {
			if (!p.url.contains("/album/") && holds(p.title, word)) {
				found.put(p.url, p);
			}
		}
		return found;
	}

	static StubServer.Reply suggest(List<JsonObject> albums, String wd) {
		JsonArray s = new JsonArray();
		for (JsonObject album : albums) {
			String title = album.get("title").getAsString();
			if (!wd.isEmpty() && title.toLowerCase(Locale.ROOT).startsWith(wd.toLowerCase(Locale.ROOT))
					&& !s.contains(new JsonPrimitive(title))) {
				s.add(title);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("q", wd);
		o.add("s", s);
		return StubServer.Reply.text("window.bdsug.sug(" + o + ");");
	}

	static int typeIndex(JsonObject album) {
		String type = album.get("type").getAsString();
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(type)) {
				return i;
			}
		}
		return -1;
	}

	static <T> List<T> slice(List<T> list, int pn, int rn) {
		return list.subList(Math.min(pn, list.size()), Math.min(pn + rn, list.size()));
	}

	static StubServer.Reply search(List<JsonObject> albums, List<JsonObject> all, Map<String, Page> pages,
			StubServer.Request req) {
		String word = req.param("word", "").trim();
		String code = req.param("code", LOAD);
		int pn = req.intParam("pn", 0), rn = req.intParam("rn", 22);
		int category = -1;
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equalsIgnoreCase(word)) {
				category = i;
			}
		}
		List<JsonObject> products = new ArrayList<JsonObject>();
		for (JsonObject album : all) {
			if (category >= 0 && typeIndex(album) == category) {
				products.add(album);
			}
		}
		List<JsonObject> results = new ArrayList<JsonObject>();
		for (Page p : matching(pages, word).values()) {
			results.add(searchItem(p));
		}
		JsonObject reply = new JsonObject();
		if (code.equals(LOADMORE)) {
			reply.add("result", array(slice(results, pn, rn)));
			return StubServer.Reply.json(reply);
		}
		if (code.equals(LOADMORE_POLYMERIC)) {
			reply.add("productjson", products(products, pn, rn));
			return StubServer.Reply.json(reply);
		}
		JsonObject sResult = new JsonObject();
		sResult.addProperty("foreign_ip", false);
		if (category >= 0) {
			sResult.addProperty("type", 1 | 2 << category);
			sResult.add("productjson", products(products, pn, rn));
		} else {
			sResult.addProperty("type", 0);
			JsonArray ald = new JsonArray();
			for (JsonObject album : albums) {
				if (holds(album.get("title").getAsString(), word)) {
					ald.add(searchVideoInfo(album));
				}
			}
			sResult.add("aldjson", ald);
		}
		JsonObject nResult = new JsonObject();
		nResult.addProperty("dispnum", results.size());
		nResult.add("result", array(slice(results, pn, rn)));
		reply.add("sResult", sResult);
		reply.add("nResult", nResult);
		return StubServer.Reply.json(reply);
	}

	static JsonArray array(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		list.forEach(a::add);
		return a;
	}

	static JsonObject products(List<JsonObject> products, int pn, int rn) {
		JsonArray video = new JsonArray();
		for (JsonObject album : slice(products, pn, rn)) {
			JsonObject v = new JsonObject();
			v.add("id", album.get("id"));
			v.add("title", album.get("title"));
			v.addProperty("url", SITE + "/album/" + album.get("id").getAsString() + ".html");
			v.addProperty("img_url", CatalogueApi.image(album));
			v.addProperty("play_filter", 0);
			v.addProperty("update", "");
			v.add("rating", album.get("rating"));
			video.add(v);
		}
		JsonObject p = new JsonObject();
		p.addProperty("dispNum", products.size());
		p.add("video", video);
		return p;
	}

	static JsonObject searchItem(Page p) {
		JsonObject o = new JsonObject();
		o.addProperty("restitle", p.title);
		o.addProperty("srcShortUrl", "www.videosite.example");
		o.addProperty("titleUrl", p.url);
		o.addProperty("imgUrl", CatalogueApi.image(p.album));
		o.addProperty("duration", "");
		o.addProperty("videoUrl", p.media.get(0));
		o.addProperty("site_logo", "");
		o.addProperty("site_type", 0);
		return o;
	}

	static JsonObject searchVideoInfo(JsonObject album) {
		JsonObject o = new JsonObject();
		String id = album.get("id").getAsString();
		o.addProperty("id", id);
		o.add("title", album.get("title"));
		o.addProperty("ty", TY[typeIndex(album)]);
		o.add("rating", album.get("rating"));
		o.addProperty("poster", CatalogueApi.image(album));
		o.addProperty("episode", CatalogueApi.episodes(album));
		o.addProperty("finish", !album.has("finished") || album.get("finished").getAsBoolean() ? 1 : 0);
		if (album.has("season")) {
			o.add("season", album.get("season"));
		}
		o.addProperty("play_filter", 0);
		o.addProperty("site_type", 0);
		o.add("actor", album.get("actors"));
		o.add("director", list(album.get("director")));
		o.add("area", list(album.get("area")));
		o.add("years", list(album.get("year")));
		o.addProperty("detail_url", SITE + "/album/" + id + ".html");
		JsonArray sites = new JsonArray();
		for (JsonElement e : album.getAsJsonArray("sites")) {
			JsonObject site = e.getAsJsonObject();
			JsonObject si = new JsonObject();
			si.add("site_name", site.get("name"));
			si.addProperty("site_url", SITE + "/album/" + id + ".html");
			si.addProperty("max_episode", site.getAsJsonArray("episodes").size());
			JsonArray eps = new JsonArray();
			for (JsonElement ep : site.getAsJsonArray("episodes")) {
				JsonObject epo = ep.getAsJsonObject();
				JsonObject ei = new JsonObject();
				ei.addProperty("episode", epo.get("episode").getAsInt());
				ei.add("url", epo.get("url"));
				ei.add("title", epo.get("title"));
				eps.add(ei);
			}
			si.add("episode", eps);
			sites.add(si);
		}
		o.add("sites", sites);
		return o;
	}

	static JsonArray list(JsonElement e) {
		JsonArray a = new JsonArray();
		if (e != null) {
			a.add(e);
		}
		return a;
	}

	/** A page that links the given pages and, for a page of its own, shows its media in video tags. */
	static StubServer.Reply html(String title, JsonObject album, Map<String, Page> links, List<String> media) {
		StringBuilder sb = new StringBuilder("<html><head><title>").append(title).append("</title></head><body><h1>")
				.append(title).append("</h1>");
		if (media != null) {
			for (String m : media) {
				sb.append("<video src=\"").append(m).append("\"></video>");
			}
		}
		for (Page p : links.values()) {
			if (album == null || p.album == album) {
				sb.append("<p><a href=\"").append(p.url).append("\">").append(p.title).append("</a></p>");
			}
		}
		StubServer.Reply r = StubServer.Reply.text(sb.append("</body></html>").toString());
		r.type = "text/html; charset=utf-8";
		return r;
	}

	static StubServer.Reply sniff(Page page) {
		JsonObject o = new JsonObject();
		JsonArray urls = new JsonArray();
		if (page != null) {
			o.addProperty("url", page.url);
			o.addProperty("title", page.title);
			page.media.forEach(urls::add);
		}
		o.add("urls", urls);
		return StubServer.Reply.json(o);
	}

	/** The page of that url, or for a media url the episode page that holds it. */
	static Page source(Map<String, Page> pages, String url) {
		Page page = pages.get(url);
		for (Page p : pages.values()) {
			if (page == null && p.media.size() == 1 && p.media.contains(url)) {
				page = p;
			}
		}
		return page;
	}

	static StubServer.Reply gate(Page page) {
		JsonObject o = new JsonObject();
		if (page != null) {
			o.addProperty("video_source_type", "iphone");
			o.addProperty("video_source_url", page.media.get(0));
		}
		return StubServer.Reply.json(o);
	}
}
