/*
 * Stand-in for the catalogue servers of the home, ranking and channel screens (not part of the app). Data: the
 * albums of data.json "catalogue" plus "catalogue_lists"."more" (list-only albums: no sites, an "episodes" count),
 * and "catalogue_lists"."home", the home page's slices. Endpoints:
 * - /adnativeindex/ and /adnativepadindex/: {"slices":[{name, type, tag, hot:[video]}]}; the "banner" slice (tag
 *   index_flash) holds the catalogue's albums best rated first, a "channel_video" slice the albums of its "works"
 *   type, a "short_video" slice each album's first episode as a clip that plays its url.
 * - /adnativelist/?req=all|movie|tvplay|tvshow|comic&page=N: the ranking, best rated first, pages of 20, at most 5
 *   pages; an array of RankingItem's JSON.
 * - /adnativefilter/: the channel's filter rows (type, area, year: the values found in the albums) and sort orders.
 * - /adnativechannel/?type&area&year&order&beg&end: the albums that match every given filter, sorted by the order
 *   (rating unless "year"), sliced beg..end: {"video_list":{video_num, end, videos:[video]}}.
 * - each album's image url (app.video.example/img/<id>.png): a small PNG of one colour, taken from the id.
 * A video is VideoInfo's JSON: id, title, img_url, type 1-4, play_type (0 detail page, 2 play url), url, rating
 * (tenfold), update.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

public class CatalogueApi {
	static final String[] TYPES = { "movie", "tvplay", "tvshow", "comic" };
	static final String[] TYPE_NAMES = { "Movies", "TV series", "TV shows", "Cartoons" };
	static final String[] FILTER_FIELDS = { "type", "area", "year" };
	static final String[] FILTER_NAMES = { "Type", "Area", "Year" };
	static final int RANKING_PAGE = 20;
	static final int RANKING_PAGES = 5;

	static void register(StubServer s) {
		JsonObject lists = s.data.getAsJsonObject("catalogue_lists");
		List<JsonObject> albums = new ArrayList<JsonObject>();
		for (JsonElement e : s.data.getAsJsonArray("catalogue")) {
			albums.add(e.getAsJsonObject());
		}
		List<JsonObject> all = new ArrayList<JsonObject>(albums);
		for (JsonElement e : lists.getAsJsonArray("more")) {
			all.add(e.getAsJsonObject());
		}
		JsonArray slices = lists.getAsJsonArray("home");
		s.on("*", "/adnativeindex/", req -> home(slices, albums, all));
		s.on("*", "/adnativepadindex/", req -> home(slices, albums, all));
		s.on("*", "/adnativelist/", req -> ranking(all, req));
		s.on("*", "/adnativefilter/", req -> filters(all));
		s.on("*", "/adnativechannel/", req -> channel(all, req));
		for (JsonObject album : all) {
			URI img = URI.create(image(album));
			String id = album.get("id").getAsString();
			s.on(img.getHost(), img.getPath(), req -> poster(id));
		}
	}

	static StubServer.Reply poster(String id) throws IOException {
		int[] pixels = new int[50 * 70];
		Arrays.fill(pixels, Integer.parseInt(ShellApi.md5(id.getBytes(StandardCharsets.UTF_8)).substring(0, 6), 16));
		BufferedImage image = new BufferedImage(50, 70, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 50, 70, pixels, 0, 50);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		StubServer.Reply r = new StubServer.Reply();
		r.body = png.toByteArray();
		r.type = "image/png";
		return r;
	}

	static float rating(JsonObject album) {
		return Float.parseFloat(album.get("rating").getAsString());
	}

	static int typeCode(JsonObject album) {
		String type = album.get("type").getAsString();
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(type)) {
				return i + 1;
			}
		}
		return 0;
	}

	static int episodes(JsonObject album) {
		if (album.has("episodes")) {
			return album.get("episodes").getAsInt();
		}
		return album.getAsJsonArray("sites").get(0).getAsJsonObject().getAsJsonArray("episodes").size();
	}

	static String image(JsonObject album) {
		return album.has("img") ? album.get("img").getAsString()
				: "http://app.video.example/img/" + album.get("id").getAsString() + ".png";
	}

	static List<JsonObject> byRating(List<JsonObject> albums) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(albums);
		sorted.sort(Comparator.comparingDouble(a -> -rating(a)));
		return sorted;
	}

	static JsonObject video(JsonObject album) {
		JsonObject v = new JsonObject();
		v.add("id", album.get("id"));
		v.add("title", album.get("title"));
		v.addProperty("img_url", image(album));
		v.addProperty("type", typeCode(album));
		v.addProperty("play_type", 0);
		v.addProperty("rating", Math.round(rating(album) * 10));
		if (typeCode(album) != 1) {
			v.addProperty("update", "Updated to " + episodes(album));
		}
		return v;
	}

	static StubServer.Reply home(JsonArray slices, List<JsonObject> albums, List<JsonObject> all) {
		JsonArray reply = new JsonArray();
		for (JsonElement e : slices) {
			JsonObject slice = e.getAsJsonObject();
			String type = slice.get("type").getAsString();
			JsonArray hot = new JsonArray();
			if (type.equals("banner")) {
				for (JsonObject album : byRating(albums)) {
					hot.add(video(album));
				}
			} else if (type.equals("channel_video")) {
				for (JsonObject album : byRating(all)) {
					if (album.get("type").getAsString().equals(slice.get("works").getAsString())) {
						hot.add(video(album));
					}
				}
			} else if (type.equals("short_video")) {
				for (JsonObject album : albums) {
					JsonObject site = album.getAsJsonArray("sites").get(0).getAsJsonObject();
					JsonObject episode = site.getAsJsonArray("episodes").get(0).getAsJsonObject();
					JsonObject v = new JsonObject();
					v.addProperty("id", album.get("id").getAsString() + "_" + episode.get("episode").getAsString());
					v.addProperty("title", album.get("title").getAsString() + " " + episode.get("title").getAsString());
					v.addProperty("img_url", image(album));
					v.addProperty("type", typeCode(album));
					v.addProperty("play_type", 2);
					v.add("url", episode.get("url"));
					hot.add(v);
				}
			}
			JsonObject out = new JsonObject();
			out.add("name", slice.get("name"));
			out.addProperty("type", type);
			out.add("tag", slice.get("tag"));
			out.add("hot", hot);
			reply.add(out);
		}
		JsonObject body = new JsonObject();
		body.add("slices", reply);
		return StubServer.Reply.json(body);
	}

	static StubServer.Reply ranking(List<JsonObject> all, StubServer.Request req) {
		String kind = req.param("req", "all");
		int page = req.intParam("page", 1);
		JsonArray items = new JsonArray();
		int n = 0;
		for (JsonObject album : byRating(all)) {
			if (!kind.equals("all") && !kind.equals(album.get("type").getAsString())) {
				continue;
			}
			if (page >= 1 && page <= RANKING_PAGES && n >= (page - 1) * RANKING_PAGE && n < page * RANKING_PAGE) {
				JsonObject item = new JsonObject();
				item.add("works_id", album.get("id"));
				item.add("title", album.get("title"));
				item.addProperty("imgv_url", image(album));
				item.addProperty("rating", Math.round(rating(album) * 10));
				item.addProperty("episode", episodes(album));
				StringBuilder actors = new StringBuilder();
				for (JsonElement a : album.getAsJsonArray("actors")) {
					actors.append(actors.length() == 0 ? "" : ",").append(a.getAsString());
				}
				item.addProperty("actor", actors.toString());
				item.add("works_type", album.get("type"));
				item.addProperty("update", typeCode(album) == 1 ? "" : "Updated to " + episodes(album));
				item.add("area", album.get("area"));
				items.add(item);
			}
			n++;
		}
		return StubServer.Reply.json(items);
	}

	static StubServer.Reply filters(List<JsonObject> all) {
		JsonArray conds = new JsonArray();
		for (int i = 0; i < FILTER_FIELDS.length; i++) {
			Set<String> found = new LinkedHashSet<String>();
			for (JsonObject album : all) {
				found.add(album.get(FILTER_FIELDS[i]).getAsString());
			}
			List<String> terms = new ArrayList<String>(found);
			if (i == 0) {
				terms.sort(Comparator.comparingInt(t -> List.of(TYPES).indexOf(t)));
			} else {
				terms.sort(i == 2 ? Comparator.reverseOrder() : Comparator.naturalOrder());
			}
			JsonArray values = new JsonArray();
			for (String term : terms) {
				JsonObject value = new JsonObject();
				int t = List.of(TYPES).indexOf(term);
				value.addProperty("title", i == 0 && t >= 0 ? TYPE_NAMES[t] : term);
				value.addProperty("term", term);
				values.add(value);
			}
			JsonObject cond = new JsonObject();
			cond.addProperty("name", FILTER_NAMES[i]);
			cond.addProperty("field", FILTER_FIELDS[i]);
			cond.add("values", values);
			conds.add(cond);
		}
		JsonArray orders = new JsonArray();
		String[][] sorts = { { "Rating", "rating" }, { "Newest", "year" } };
		for (String[] sort : sorts) {
			JsonObject order = new JsonObject();
			order.addProperty("name", sort[0]);
			order.addProperty("field", sort[1]);
			orders.add(order);
		}
		JsonObject reply = new JsonObject();
		reply.add("conds", conds);
		reply.add("orders", orders);
		return StubServer.Reply.json(reply);
	}

	static StubServer.Reply channel(List<JsonObject> all, StubServer.Request req) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject album : byRating(all)) {
			boolean match = true;
			for (String field : FILTER_FIELDS) {
				String term = req.param(field, "");
				match &= term.isEmpty() || term.equals(album.get(field).getAsString());
			}
			if (match) {
				found.add(album);
			}
		}
		if (req.param("order", "rating").equals("year")) {
			found.sort(Comparator.comparing((JsonObject a) -> a.get("year").getAsString()).reversed());
		}
		int beg = Math.max(0, req.intParam("beg", 0));
		int end = Math.min(found.size(), req.intParam("end", beg + 18));
		JsonArray videos = new JsonArray();
		for (int i = beg; i < end; i++) {
			videos.add(video(found.get(i)));
		}
		JsonObject list = new JsonObject();
		list.addProperty("video_num", found.size());
		list.addProperty("end", Math.max(beg, end));
		list.add("videos", videos);
		JsonObject reply = new JsonObject();
		reply.add("video_list", list);
		return StubServer.Reply.json(reply);
	}
}
