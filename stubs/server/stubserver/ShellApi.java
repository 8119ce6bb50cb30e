/*
 * Stand-in for the app's start-up servers (not part of the app), all on app.video.example. Data: data.json "shell":
 * "splash" {"image": a file beside data.json, "md5": only to play a server whose md5 is wrong; without it the md5 is
 * that of the file}, "navigation" (NavItem JSON items: type, name, tag, base_url, filter, support, nav_icon,
 * home_icon, extra), "client_config" (flags, string values). Endpoints:
 * - POST /utf8_data/android_channel/tvplay_start_logo.js (appname, channel, verCode, verName, dpi):
 *   startLogo({"img_url": the image's url, "md5": its md5, "dpi": the dpi asked for});
 * - GET /splash/<image>: the image file;
 * - POST /utf8_data/android_channel/tvplay_nav_config.js (appname, channel, verCode, verName): {"items": the
 *   navigation items};
 * - POST /utf8_data/android_channel/tvplay_client_config.js: the client_config object.
 * The shared catalogue, data.json "catalogue", read by other areas' endpoints: [{"id", "title", "type" (movie,
 * tvplay, tvshow or comic), "year", "area", "actors" [..], "director", "intro", "img", "rating", "finished" (false
 * for a series still running; true when absent), "season" (its number; the albums of one title with a season are
 * its seasons), "sites": [{"site", "name", "episodes": [{"episode", "title", "url"}]}]}].
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShellApi {
	static final String HOST = "app.video.example";

	static void register(StubServer s) {
		JsonObject shell = s.data.getAsJsonObject("shell");
		s.on(HOST, "/utf8_data/android_channel/tvplay_start_logo.js", req -> startLogo(shell, req));
		s.on(HOST, "/utf8_data/android_channel/tvplay_nav_config.js", req -> navigation(shell));
		s.on(HOST, "/utf8_data/android_channel/tvplay_client_config.js",
				req -> StubServer.Reply.json(shell.getAsJsonObject("client_config")));
		s.on(HOST, "/splash/" + image(shell), req -> splashImage(shell));
	}

	static String image(JsonObject shell) {
		return shell.getAsJsonObject("splash").get("image").getAsString();
	}

	static Path imageFile(JsonObject shell) {
		return StubServer.dataFile().resolveSibling(image(shell));
	}

	static StubServer.Reply startLogo(JsonObject shell, StubServer.Request req) throws IOException {
		JsonObject splash = shell.getAsJsonObject("splash");
		JsonObject logo = new JsonObject();
		logo.addProperty("img_url", "http://" + HOST + "/splash/" + image(shell));
		logo.addProperty("md5", splash.has("md5") ? splash.get("md5").getAsString() : md5(Files.readAllBytes(imageFile(shell))));
		logo.addProperty("dpi", req.intParam("dpi", 160));
		StubServer.Reply r = StubServer.Reply.text("startLogo(" + logo + ");");
		r.type = "application/javascript; charset=utf-8";
		return r;
	}

	static StubServer.Reply splashImage(JsonObject shell) throws IOException {
		StubServer.Reply r = new StubServer.Reply();
		r.body = Files.readAllBytes(imageFile(shell));
		r.type = "image/png";
		return r;
	}

	static StubServer.Reply navigation(JsonObject shell) {
		JsonObject reply = new JsonObject();
		reply.add("items", shell.getAsJsonArray("navigation"));
		return StubServer.Reply.json(reply);
	}

	static String md5(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
