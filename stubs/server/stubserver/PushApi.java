/*
 * Stand-in for the app's message servers (not part of the app). Data: data.json "push": "messages", each
 * {"type", "text"}, the messages queued for every device.
 * - http nsclick.example/msg/?qt=gat&ak: hands out a new access token, {"access_token"}; any key is accepted.
 *   ?qt=r&did&st: records the device report of an access token it gave out ({"value":0}), else {"value":1}.
 * - the push host (stubs/hosts) on port 8900, in the framing and cipher of the app's Packet and Rc4Cipher:
 *   hello (0) gives a token {ret:0, token, expect_msg_id}; register (1) with a known token is recorded and answered
 *   {ret:0} (else {ret:1004}), then each queued message the device hasn't acknowledged goes out as a message (5)
 *   {msg_num, type, data: the PushMessage JSON, filter}; acknowledgements (5) are recorded; token (4) gets {ret:0}.
 * failStatus, when not 0, makes the /msg/ endpoint answer that HTTP status (a server error).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Packet;
import unnamed.Rc4Cipher;

public class PushApi {
	public static volatile int failStatus = 0;
	/** Access token -> the device report made with it ({did, st}). */
	public static final Map<String, Map<String, String>> devices = new ConcurrentHashMap<String, Map<String, String>>();
	/** Every register packet's JSON, in order. */
	public static final List<JSONObject> registrations = new CopyOnWriteArrayList<JSONObject>();
	/** Every acknowledgement's JSON, in order. */
	public static final List<JSONObject> acks = new CopyOnWriteArrayList<JSONObject>();
	private static final Map<Long, String> tokens = new ConcurrentHashMap<Long, String>();
	private static final AtomicLong next = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);

	static void register(StubServer s) {
		s.on("nsclick.example", "/msg/", PushApi::message);
		JsonArray messages = s.data.getAsJsonObject("push").getAsJsonArray("messages");
		try {
			ServerSocket server = new ServerSocket();
			server.bind(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 8900));
			Thread accept = new Thread(() -> {
				while (true) {
					try {
						Socket socket = server.accept();
						new Thread(() -> serve(socket, messages), "push-client").start();
					} catch (IOException e) {
						return;
					}
				}
			}, "push-server");
			accept.setDaemon(true);
			accept.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static StubServer.Reply message(StubServer.Request req) {
		if (failStatus != 0) {
			return StubServer.Reply.status(failStatus);
		}
		JsonObject reply = new JsonObject();
		if ("gat".equals(req.param("qt", ""))) {
			String token = "at" + next.incrementAndGet();
			devices.put(token, new ConcurrentHashMap<String, String>());
			reply.addProperty("access_token", token);
		} else if ("r".equals(req.param("qt", "")) && devices.containsKey(req.param("did", ""))) {
			devices.get(req.param("did", "")).putAll(req.params);
			reply.addProperty("value", 0);
		} else {
			reply.addProperty("value", 1);
		}
		return StubServer.Reply.json(reply);
	}

	/** A packet of the given type and body, written with the project's own framing. */
	static final class Out extends Packet {
		Out(int type, JSONObject body) {
			super((short) type);
			json = body;
		}
	}

	static void serve(Socket socket, JsonArray messages) {
		Rc4Cipher encoder = Rc4Cipher.create(), decoder = Rc4Cipher.create();
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			Packet p;
			String device = null;
			while ((p = Packet.read(in, decoder)) != null) {
				JSONObject json = p.getJson();
				if (p.getType() == 0) {
					long token = next.incrementAndGet();
					tokens.put(token, json.getString("deviceid"));
					new Out(0, new JSONObject().put("ret", 0).put("token", token).put("expect_msg_id", 1))
							.write(out, encoder);
				} else if (p.getType() == 1) {
					if (!json.getString("deviceid").equals(tokens.get(json.getLong("token")))) {
						new Out(1, new JSONObject().put("ret", 1004)).write(out, encoder);
						continue;
					}
					registrations.add(json);
					device = json.getString("deviceid");
					new Out(1, new JSONObject().put("ret", 0)).write(out, encoder);
					sendQueued(json.getString("deviceid"), messages, out, encoder);
				} else if (p.getType() == 5) {
					acks.add(json.put("deviceid", device));
				} else if (p.getType() == 4) {
					new Out(4, new JSONObject().put("ret", 0)).write(out, encoder);
				}
			}
		} catch (IOException | JSONException e) {
			// the client went away
		}
	}

	/** Sends the device each queued message it has not acknowledged; msg_num is the message's place, from 1. */
	static void sendQueued(String device, JsonArray messages, DataOutputStream out, Rc4Cipher encoder)
			throws IOException, JSONException {
		for (int i = 0; i < messages.size(); i++) {
			if (acknowledged(device, i + 1)) {
				continue;
			}
			JsonObject m = messages.get(i).getAsJsonObject();
			JsonObject body = new JsonObject();
			body.addProperty("text", m.get("text").getAsString());
			JsonObject pushMessage = new JsonObject();
			pushMessage.add("body", body);
			// strings go as UTF-8 bytes read as ISO-8859-1, as MessagePacket reads them
			String data = new String(pushMessage.toString().getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
			new Out(5, new JSONObject().put("msg_num", i + 1).put("type", m.get("type").getAsInt()).put("data", data)
					.put("filter", "{}")).write(out, encoder);
		}
	}

	static boolean acknowledged(String device, long msgNum) {
		for (JSONObject a : acks) {
			if (device.equals(a.optString("deviceid")) && a.optLong("msg_num") == msgNum) {
				return true;
			}
		}
		return false;
	}
}
