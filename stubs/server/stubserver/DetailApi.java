/*
 * Stand-in for the detail server of the video detail, favourites and deep-link screens (not part of the app). Data:
 * the shared catalogue, data.json "catalogue" (see ShellApi), plus the list-only albums of "catalogue_lists"."more"
 * (no sites). Endpoint:
 * - /xqsingle/?worktype=adnative<type>&id&site[&beg&end][&year]: the album's detail {id, title, img_url, intro,
 *   rating, is_finish (0 for an album "finished": false), pubtime, cur_episode, max_episode, total_num, actor[],
 *   area[], director[], type[], sites: [{site_name, site_url, site_logo, max_episode, tvid (of its first
 *   episode)}], years[] (shows), seasons[{season_no, season_id, season_name " Season N"}] (an album with a
 *   "season": the albums of its title that have one)} and the episodes of the site asked for (the first
 *   one when none matches), videos:[{episode, url, img_url, tvid (PlayerApi.tvid), title, is_play}]: those
 *   numbered beg+1..end when end > 0 (the app asks in ranges of 60), those of the year for a show, else all;
 *   newest first for an unfinished series. A movie's site_url is its play url on that site; a series' is its page
 *   on the site. Unknown ids give {}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DetailApi {
	static void register(StubServer s) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : s.data.getAsJsonArray("catalogue")) {
			all.add(e.getAsJsonObject());
		}
		for (JsonElement e : s.data.getAsJsonObject("catalogue_lists").getAsJsonArray("more")) {
			all.add(e.getAsJsonObject());
		}
		s.on("*", "/xqsingle/", req -> StubServer.Reply.json(detail(all, req)));
	}

	static String siteUrl(JsonObject album, JsonObject site) {
		if ("movie".equals(album.get("type").getAsString())) {
			return site.getAsJsonArray("episodes").get(0).getAsJsonObject().get("url").getAsString();
		}
		return "http://" + site.get("site").getAsString() + "/album/" + album.get("id").getAsString() + ".html";
	}

	static JsonObject detail(List<JsonObject> all, StubServer.Request req) {
		JsonObject out = new JsonObject();
		JsonObject album = null;
		for (JsonObject a : all) {
			if (a.get("id").getAsString().equals(req.param("id", ""))) {
				album = a;
			}
		}
		if (album == null) {
			return out;
		}
		boolean show = "tvshow".equals(album.get("type").getAsString());
		out.addProperty("id", album.get("id").getAsString());
		out.addProperty("title", album.get("title").getAsString());
		out.addProperty("img_url", CatalogueApi.image(album));
		out.addProperty("intro", album.has("intro") ? album.get("intro").getAsString() : "");
		out.addProperty("rating", CatalogueApi.rating(album));
		boolean finished = !album.has("finished") || album.get("finished").getAsBoolean();
		out.addProperty("is_finish", finished ? 1 : 0);
		out.addProperty("pubtime", album.get("year").getAsString());
		out.add("actor", album.get("actors"));
		out.add("area", one(album.get("area").getAsString()));
		out.add("director", one(album.has("director") ? album.get("director").getAsString() : ""));
		out.add("type", one(CatalogueApi.TYPE_NAMES[CatalogueApi.typeCode(album) - 1]));
		if (album.has("season")) {
			out.add("seasons", seasons(all, album));
		}
		JsonArray sites = new JsonArray();
		JsonArray videos = new JsonArray();
		out.add("sites", sites);
		out.add("videos", videos);
		if (!album.has("sites")) {
			return out;
		}
		JsonObject chosen = null;
		int chosenIndex = 0;
		JsonArray albumSites = album.getAsJsonArray("sites");
		for (int s = 0; s < albumSites.size(); s++) {
			JsonObject site = albumSites.get(s).getAsJsonObject();
			JsonArray eps = site.getAsJsonArray("episodes");
			JsonObject info = new JsonObject();
			info.addProperty("site_name", site.get("name").getAsString());
			info.addProperty("site_url", siteUrl(album, site));
			info.addProperty("site_logo", "http://app.video.example/img/site_" + site.get("site").getAsString() + ".png");
			info.addProperty("max_episode", eps.get(eps.size() - 1).getAsJsonObject().get("episode").getAsString());
			info.addProperty("tvid", PlayerApi.tvid(album, s, eps.get(0).getAsJsonObject()));
			sites.add(info);
			String asked = req.param("site", "");
			if (chosen == null && (asked.equals(siteUrl(album, site)) || asked.equals(site.get("site").getAsString()))) {
				chosen = site;
				chosenIndex = s;
			}
		}
		if (chosen == null) {
			chosen = albumSites.get(0).getAsJsonObject();
		}
		JsonArray eps = chosen.getAsJsonArray("episodes");
		String last = eps.get(eps.size() - 1).getAsJsonObject().get("episode").getAsString();
		out.addProperty("cur_episode", show ? last : String.valueOf(eps.size()));
		out.addProperty("max_episode", show ? last : String.valueOf(eps.size()));
		out.addProperty("total_num", String.valueOf(eps.size()));
		TreeSet<String> years = new TreeSet<String>();
		int beg = req.intParam("beg", 0), end = req.intParam("end", 0);
		String year = req.param("year", "");
		for (int k = 0; k < eps.size(); k++) {
			int i = finished || show ? k : eps.size() - 1 - k;
			JsonObject ep = eps.get(i).getAsJsonObject();
			String episode = ep.get("episode").getAsString();
			years.add(episode.substring(0, Math.min(4, episode.length())));
			boolean in = show ? year.isEmpty() || episode.startsWith(year) : end <= 0 || (i + 1 > beg && i + 1 <= end);
			if (in) {
				JsonObject v = new JsonObject();
				v.addProperty("episode", episode);
				v.addProperty("url", ep.get("url").getAsString());
				v.addProperty("img_url", CatalogueApi.image(album));
				v.addProperty("tvid", PlayerApi.tvid(album, chosenIndex, ep));
				v.addProperty("title", ep.get("title").getAsString());
				v.addProperty("is_play", 1);
				videos.add(v);
			}
		}
		if (show) {
			JsonArray ys = new JsonArray();
			for (String y : years.descendingSet()) {
				ys.add(y);
			}
			out.add("years", ys);
		}
		return out;
	}

	static JsonArray seasons(List<JsonObject> all, JsonObject album) {
		JsonArray seasons = new JsonArray();
		for (JsonObject a : all) {
			if (a.has("season") && a.get("title").equals(album.get("title"))) {
				JsonObject season = new JsonObject();
				season.add("season_no", a.get("season"));
				season.addProperty("season_id", a.get("id").getAsString());
				season.addProperty("season_name", " Season " + a.get("season").getAsInt());
				seasons.add(season);
			}
		}
		return seasons;
	}

	static JsonArray one(String value) {
		JsonArray a = new JsonArray();
		if (!value.isEmpty()) {
			a.add(value);
		}
		return a;
	}
}
