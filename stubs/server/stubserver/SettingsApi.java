/*
 * Stand-in for the app's update, feedback, more-apps and update-SDK servers (not part of the app). Data: data.json
 * "settings": "update" (the newest version of an app: appname, version, version_code, note, apk path, apk_size),
 * "kirin_config" (the update SDK's configuration), "more_apps" (name, apk path of each app offered).
 * - app.image.example/getversion.php?appname: the newest version of that app {version, version_code, note, url,
 *   size} (the app compares it with its own), {} for an unknown app.
 * - dl.video.example<apk path>: the package, apk_size bytes computed from the path.
 * - app.image.example/feedback.php: stores each post's content and contact (feedbacks), answers "ok";
 *   feedback_count.php answers how many are stored.
 * - wap.videoportal.example and wap.example /static/img/vsapp/nativeappvideoanroid.html: the more-apps page, a
 *   link per app.
 * - config.example/kirinsdk/getconfig: the SDK configuration; any other /kirinsdk/ post is stored (logs).
 * failStatus, when not 0, makes the feedback and version endpoints answer that HTTP status (a server error).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsApi {
	public static volatile int failStatus = 0;
	/** Each feedback post's parameters, in order. */
	public static final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<Map<String, String>>();
	/** Each update-SDK log post: its path and parameters. */
	public static final List<String> logs = new CopyOnWriteArrayList<String>();

	static void register(StubServer s) {
		JsonObject data = s.data.getAsJsonObject("settings");
		s.on("app.image.example", "/getversion.php", req -> {
			if (failStatus != 0) {
				return StubServer.Reply.status(failStatus);
			}
			JsonObject update = data.getAsJsonObject("update");
			JsonObject reply = new JsonObject();
			if (update.get("appname").getAsString().equals(req.param("appname", ""))) {
				reply.addProperty("version", update.get("version").getAsString());
				reply.addProperty("version_code", update.get("version_code").getAsString());
				reply.addProperty("note", update.get("note").getAsString());
				reply.addProperty("url", "http://dl.video.example" + update.get("apk").getAsString());
				reply.addProperty("size", update.get("apk_size").getAsLong());
			}
			return StubServer.Reply.json(reply);
		});
		StubServer.Endpoint apk = req -> {
			StubServer.Reply r = new StubServer.Reply();
			r.type = "application/vnd.android.package-archive";
			r.body = new byte[data.getAsJsonObject("update").get("apk_size").getAsInt()];
			for (int i = 0; i < r.body.length; i++) {
				r.body[i] = (byte) (req.path.hashCode() + i);
			}
			return r;
		};
		s.on("dl.video.example", data.getAsJsonObject("update").get("apk").getAsString(), apk);
		for (JsonElement app : data.getAsJsonArray("more_apps")) {
			s.on("dl.video.example", app.getAsJsonObject().get("apk").getAsString(), apk);
		}
		s.on("app.image.example", "/feedback.php", req -> {
			if (failStatus != 0) {
				return StubServer.Reply.status(failStatus);
			}
			feedbacks.add(new java.util.HashMap<String, String>(req.params));
			return StubServer.Reply.text("ok");
		});
		s.on("app.image.example", "/feedback_count.php", req -> StubServer.Reply.text(String.valueOf(feedbacks.size())));
		StubServer.Endpoint page = req -> {
			StringBuilder html = new StringBuilder("<html><body><h1>More apps</h1>");
			for (JsonElement app : data.getAsJsonArray("more_apps")) {
				JsonObject a = app.getAsJsonObject();
				html.append("<p><a href=\"http://dl.video.example").append(a.get("apk").getAsString()).append("\">")
						.append(a.get("name").getAsString()).append("</a></p>");
			}
			StubServer.Reply r = StubServer.Reply.text(html.append("</body></html>").toString());
			r.type = "text/html; charset=utf-8";
			return r;
		};
		s.on("wap.videoportal.example", "/static/img/vsapp/nativeappvideoanroid.html", page);
		s.on("wap.example", "/static/img/vsapp/nativeappvideoanroid.html", page);
		s.on("config.example", "/kirinsdk/getconfig", req -> StubServer.Reply.json(data.get("kirin_config")));
		StubServer.Endpoint log = req -> {
			logs.add(req.path + "?" + req.params);
			return StubServer.Reply.text("ok");
		};
		s.on("config.example", "/kirinsdk/updatecommit", log);
		s.on("config.example", "/kirinsdk/postalllog", log);
	}
}
