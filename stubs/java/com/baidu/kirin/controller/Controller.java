/*
 * Stand-in for the update SDK's controller (com.baidu.kirin), which can't be had: it fetches the agent's
 * configuration from KirinConfig.serverUrl + "/kirinsdk/getconfig" (stubs/server) and keeps the last one.
 * Only the members KirinAgent and its tasks call, under the SDK's short names.
 */
package com.baidu.kirin.controller;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import unnamed.KirinConfig;

public class Controller {
	private static Controller instance;
	/** Whether logs may be sent, from the configuration. */
	public boolean f = false;
	/** Seconds to wait before the first upload, from the configuration. */
	public int g = KirinConfig.defaultInterval;
	private SharedPreferences prefs;
	private String config;

	public static synchronized Controller a() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	/** Loads the configuration kept from the last fetch. */
	public void a(Application app) {
		prefs = app.getSharedPreferences("kirin_config", 0);
		apply(prefs.getString("config", null));
	}

	/** True when a configuration is at hand. */
	public synchronized boolean b() {
		return config != null;
	}

	/** Fetches the configuration from the server; false when it can't be had. */
	public boolean c() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(KirinConfig.serverUrl + "/kirinsdk/getconfig")
					.openConnection();
			conn.setConnectTimeout((int) KirinConfig.timeoutMillis);
			conn.setReadTimeout((int) KirinConfig.timeoutMillis);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			String body = out.toString("UTF-8");
			apply(body);
			if (prefs != null) {
				prefs.edit().putString("config", body).commit();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Whether logs may be uploaded now. */
	public boolean d() {
		return f;
	}

	public synchronized String e() {
		return config;
	}

	private synchronized void apply(String body) {
		if (body == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(body);
			f = json.optBoolean("report_enabled", f);
			g = json.optInt("pack_interval", g);
			config = body;
		} catch (Exception e) {
			// a broken configuration is not used
		}
	}
}
