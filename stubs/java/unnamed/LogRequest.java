/*
 * Stand-in for the update SDK's log request (it can't be had): a form POST of the added parameters to
 * KirinConfig.serverUrl + path (stubs/server keeps what it receives).
 */
package unnamed;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class LogRequest {
	private final String path;
	private final StringBuilder form = new StringBuilder();

	public LogRequest(Context context, String path) {
		this.path = path;
	}

	public void addParam(String name, String value) {
		try {
			form.append(form.length() == 0 ? "" : "&").append(name).append('=')
					.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sends the request on the calling thread; true when the server took it. */
	public boolean send() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(KirinConfig.serverUrl + path).openConnection();
			conn.setConnectTimeout((int) KirinConfig.timeoutMillis);
			conn.setReadTimeout((int) KirinConfig.timeoutMillis);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return conn.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
