/*
 * Stand-in for the radar servers of the nearby screens (not part of the app). Data: data.json "nearby", with
 * "videos" (bdhd, name, site, duration in s, refer, img) and "points" (poi_id, lat, lng, address, city and
 * "watched": [video index, "Y-M-D+h:m:s"]). Endpoints:
 * - /getradaruser/?radius&latitude&longitude&beg&end: the points within radius metres of the location;
 *   radius -1 means the city of the nearest point. Reply {"users":[{poi_id, latitude, longitude, poi_address,
 *   video_number}]}, nearest first, sliced beg..end.
 * - /getuserhistory/?poi_id&max_num: the videos watched at the point, {"videos":[{video_bdhd, video_name,
 *   video_site, video_duration, current_time}]}.
 * - POST /radarreport/ (form worktype, info = Base64 of a JSON array of reported videos): stored and counted,
 *   reply {"status":0, "count": reports so far}.
 * - /radarcity/?req&page: the whole-city list, every video watched at a point, most watched first, pages of
 *   18 (VideoListItem's JSON); the string "null" past the last page.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

public class NearbyApi {
	/** Every reported video, in the order the reports came. */
	public static final List<JsonObject> reports = new ArrayList<JsonObject>();
	static final int PAGE = 18;

	static void register(StubServer s) {
		JsonObject data = s.data.getAsJsonObject("nearby");
		JsonArray videos = data.getAsJsonArray("videos");
		JsonArray points = data.getAsJsonArray("points");
		s.on("*", "/getradaruser/", req -> radarUsers(points, req));
		s.on("*", "/getuserhistory/", req -> history(points, videos, req));
		s.on("*", "/radarreport/", NearbyApi::report);
		s.on("*", "/radarcity/", req -> city(points, videos, req));
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(a));
	}

	static StubServer.Reply radarUsers(JsonArray points, StubServer.Request req) {
		double lat = Double.parseDouble(req.param("latitude", "0"));
		double lng = Double.parseDouble(req.param("longitude", "0"));
		int radius = req.intParam("radius", 5000);
		List<JsonObject> sorted = new ArrayList<JsonObject>();
		for (JsonElement e : points) {
			sorted.add(e.getAsJsonObject());
		}
		Comparator<JsonObject> byDistance = Comparator.comparingDouble(
				p -> distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble()));
		sorted.sort(byDistance);
		String city = sorted.isEmpty() ? "" : sorted.get(0).get("city").getAsString();
		JsonArray users = new JsonArray();
		int beg = req.intParam("beg", 0), end = req.intParam("end", 50), n = 0;
		for (JsonObject p : sorted) {
			boolean in = radius < 0 ? city.equals(p.get("city").getAsString())
					: distance(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble()) <= radius;
			if (in && n++ >= beg && n <= end) {
				JsonObject u = new JsonObject();
				u.add("poi_id", p.get("poi_id"));
				u.add("latitude", p.get("lat"));
				u.add("longitude", p.get("lng"));
				u.add("poi_address", p.get("address"));
				u.addProperty("video_number", p.getAsJsonArray("watched").size());
				users.add(u);
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("users", users);
		return StubServer.Reply.json(reply);
	}

	static StubServer.Reply history(JsonArray points, JsonArray videos, StubServer.Request req) {
		int poi = req.intParam("poi_id", -1), max = req.intParam("max_num", 100);
		JsonArray list = new JsonArray();
		for (JsonElement e : points) {
			JsonObject p = e.getAsJsonObject();
			if (p.get("poi_id").getAsInt() != poi) {
				continue;
			}
			for (JsonElement w : p.getAsJsonArray("watched")) {
				if (list.size() >= max) {
					break;
				}
				JsonObject v = videos.get(w.getAsJsonArray().get(0).getAsInt()).getAsJsonObject();
				JsonObject item = new JsonObject();
				item.add("video_bdhd", v.get("bdhd"));
				item.add("video_name", v.get("name"));
				item.add("video_site", v.get("site"));
				item.add("video_duration", v.get("duration"));
				item.add("current_time", w.getAsJsonArray().get(1));
				list.add(item);
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("videos", list);
		return StubServer.Reply.json(reply);
	}

	static StubServer.Reply report(StubServer.Request req) {
		String info = req.param("info", "").replace(" ", "");
		JsonArray reported = JsonParser.parseString(new String(Base64.getDecoder().decode(info), StandardCharsets.UTF_8))
				.getAsJsonArray();
		JsonObject reply = new JsonObject();
		synchronized (reports) {
			for (JsonElement e : reported) {
				reports.add(e.getAsJsonObject());
			}
			reply.addProperty("status", 0);
			reply.addProperty("count", reports.size());
		}
		return StubServer.Reply.json(reply);
	}

	static StubServer.Reply city(JsonArray points, JsonArray videos, StubServer.Request req) {
		int[] watched = new int[videos.size()];
		for (JsonElement e : points) {
			for (JsonElement w : e.getAsJsonObject().getAsJsonArray("watched")) {
				watched[w.getAsJsonArray().get(0).getAsInt()]++;
			}
		}
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < watched.length; i++) {
			if (watched[i] > 0) {
				order.add(i);
			}
		}
		order.sort((a, b) -> watched[b] - watched[a]);
		int from = (Math.max(req.intParam("page", 1), 1) - 1) * PAGE;
		if (from >= order.size()) {
			return StubServer.Reply.text("\"null\"");
		}
		JsonArray list = new JsonArray();
		for (int i : order.subList(from, Math.min(from + PAGE, order.size()))) {
			JsonObject v = videos.get(i).getAsJsonObject();
			JsonObject item = new JsonObject();
			item.add("title", v.get("name"));
			item.addProperty("works_id", "radar" + i);
			item.addProperty("works_type", "movie");
			item.add("img_url", v.get("img"));
			item.add("refer", v.get("refer"));
			item.add("bdhd", v.get("bdhd"));
			int s = v.get("duration").getAsInt();
			item.addProperty("duration", String.format("%02d:%02d", s / 60, s % 60));
			item.addProperty("hot", watched[i]);
			list.add(item);
		}
		return StubServer.Reply.json(list);
	}
}
