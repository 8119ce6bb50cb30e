/*
 * Stand-in for the app's log servers (not part of the app); each endpoint stores what it gets, in order:
 * - POST app.video.example/postlog/?app=androidphone, a JSON body {app, appversion, machine, mid, osversion,
 *   network, channel, data:[records]}: kept in postLogs (with the "product" header, when sent, under "_product").
 * - POST idmap.sniffer.example/snifferlog/ (form): kept in snifferLogs.
 * - POST nsclick.example/v.gif and /p.gif (all in the query): kept in clickLogs, with "_path".
 * down, when true, makes every log endpoint answer 503 (the server is down).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsApi {
	public static volatile boolean down = false;
	public static final List<JsonObject> postLogs = new CopyOnWriteArrayList<JsonObject>();
	public static final List<Map<String, String>> snifferLogs = new CopyOnWriteArrayList<Map<String, String>>();
	public static final List<Map<String, String>> clickLogs = new CopyOnWriteArrayList<Map<String, String>>();

	static void register(StubServer s) {
		s.on("app.video.example", "/postlog/", req -> {
			JsonObject log = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
			if (req.headers.containsKey("product")) {
				log.addProperty("_product", req.headers.get("product").get(0));
			}
			return store(postLogs, log);
		});
		s.on("idmap.sniffer.example", "/snifferlog/", req -> store(snifferLogs, new HashMap<String, String>(req.params)));
		for (String path : new String[] { "/v.gif", "/p.gif" }) {
			s.on("nsclick.example", path, req -> {
				Map<String, String> log = new HashMap<String, String>(req.params);
				log.put("_path", path);
				return store(clickLogs, log);
			});
		}
	}

	static <T> StubServer.Reply store(List<T> into, T log) {
		if (down) {
			return StubServer.Reply.status(503);
		}
		into.add(log);
		return StubServer.Reply.text("ok");
	}
}
