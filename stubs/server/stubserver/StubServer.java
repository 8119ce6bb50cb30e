/*
 * Stand-in for the app's servers (not part of the app): one small HTTP server on this machine, port 80, bound to
 * System.getProperty("stub.ip", "127.0.0.1"); stubs/hosts points every host name the app uses here. Each area's
 * endpoints live in their own *Api class, registered below, and compute their answers from data.json and the request.
 * Run alone: java -cp <test classpath> stubserver.StubServer
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
	/** One endpoint: computes the reply body for a request. */
	public interface Endpoint {
		Reply handle(Request request) throws IOException;
	}

	/** What an endpoint sees of a request: host, path, query and form parameters, the raw body. */
	public static class Request {
		public String method, host, path;
		public byte[] body;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public Map<String, java.util.List<String>> headers;

		public String param(String name, String def) {
			String v = params.get(name);
			return v == null ? def : v;
		}

		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (RuntimeException e) {
				return def;
			}
		}
	}

	/** A reply: status, content type and body. */
	public static class Reply {
		public int status = 200;
		public String type = "text/plain; charset=utf-8";
		public byte[] body;
		public final Map<String, String> headers = new HashMap<String, String>();

		public static Reply text(String s) {
			Reply r = new Reply();
			r.body = s.getBytes(StandardCharsets.UTF_8);
			return r;
		}

		public static Reply json(Object o) {
			Reply r = text(o.toString());
			r.type = "application/json; charset=utf-8";
			return r;
		}

		public static Reply status(int code) {
			Reply r = text("");
			r.status = code;
			return r;
		}
	}

	private static StubServer running;

	public final JsonObject data;
	private final HttpServer http;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

	private StubServer(String ip) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(dataFile()), StandardCharsets.UTF_8)).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::serve);
		// areas register their endpoints here, one line each
		NearbyApi.register(this);
		DownloadApi.register(this);
		CatalogueApi.register(this);
		ShellApi.register(this);
		SearchApi.register(this);
		DetailApi.register(this);
		PlayerApi.register(this);
		PushApi.register(this);
		StatsApi.register(this);
		SettingsApi.register(this);
		http.start();
	}

	static java.nio.file.Path dataFile() {
		java.nio.file.Path p = Paths.get("stubs/server/data.json");
		return Files.exists(p) ? p : Paths.get(System.getProperty("user.dir"), "stubs", "server", "data.json");
	}

	/** Starts the server once per JVM, on the stub.ip address. */
	public static synchronized StubServer start() {
		if (running == null) {
			try {
				running = new StubServer(System.getProperty("stub.ip", "127.0.0.1"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return running;
	}

	/** Registers an endpoint by host and path, e.g. on("app.video.example", "/foo.php", ...); host "*" matches any. */
	public void on(String host, String path, Endpoint endpoint) {
		endpoints.put(host + path, endpoint);
	}

	private void serve(HttpExchange ex) throws IOException {
		Request req = new Request();
		req.method = ex.getRequestMethod();
		String host = ex.getRequestHeaders().getFirst("Host");
		req.host = host == null ? "" : host.replaceAll(":\\d+$", "");
		req.path = ex.getRequestURI().getPath();
		req.headers = ex.getRequestHeaders();
		req.body = readAll(ex.getRequestBody());
		parse(ex.getRequestURI().getRawQuery(), req.params);
		String ctype = ex.getRequestHeaders().getFirst("Content-Type");
		if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(req.body, StandardCharsets.UTF_8), req.params);
		}
		Endpoint e = endpoints.get(req.host + req.path);
		if (e == null) {
			e = endpoints.get("*" + req.path);
		}
		Reply reply;
		try {
			reply = e == null ? Reply.status(404) : e.handle(req);
		} catch (RuntimeException err) {
			err.printStackTrace();
			reply = Reply.status(500);
		}
		String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.contains("gzip") && reply.body.length > 0
				&& (reply.type.startsWith("text/") || reply.type.contains("json") || reply.type.contains("javascript"))) {
			// text replies are gzipped for clients that ask, as the app's servers do
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(zipped)) {
				gz.write(reply.body);
			}
			reply.body = zipped.toByteArray();
			reply.headers.put("Content-Encoding", "gzip");
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		for (Map.Entry<String, String> h : reply.headers.entrySet()) {
			ex.getResponseHeaders().set(h.getKey(), h.getValue());
		}
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	static void parse(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub server on " + System.getProperty("stub.ip", "127.0.0.1") + ":80");
		Thread.currentThread().join();
	}
}
