/*
 * Fetches URL text and probes content types over HttpURLConnection, and fires play-view tracking
 * GETs asynchronously. A static initializer builds one shared HttpClient for the class.
 * sendPVToPartner builds requests and hands each to executeAsync, which wraps it in
 * HttpRequestRunnable and submits it to the executor from ExecutorHolder. Failures are printed and
 * swallowed, so callers get null, false or nothing rather than an exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.UUID;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtils {
	/**
	 * Shared client built once in the static initializer below; it is package-visible and not
	 * final.
	 */
	static HttpClient httpClient;
	/**
	 * Returns the whole body decoded as UTF-8 only for a 200 response; any other status or any
	 * exception yields null. Reading stops when read returns -1.
	 */
	private static String readUrlText(final String url) {
		HttpURLConnection con = null;
		InputStream is = null;
		ByteArrayOutputStream outStream = null;

		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setDoInput(true);
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			// setFollowRedirects is a static switch, so this call affects every HttpURLConnection
			// in the process, not only this one.
			HttpURLConnection.setFollowRedirects(true);
			int responseCode = con.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				is = con.getInputStream();
				outStream = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				while (true) {
					int len = is.read(buf);
					if (len < 0) {
						break;
					}
					outStream.write(buf, 0, len);
				}
				return new String(outStream.toByteArray(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both the success and failure paths; the string returned from the try block
			// is built before these streams are closed.
			try {
				if (is != null) {
					is.close();
				}
				if (outStream != null) {
					outStream.close();
				}
				if (con != null) {
					con.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	static{
        // Client settings: HTTP/1.1, browser-compatible cookies, expect-continue, up to 256 pooled
        // connections, a 5 s connect timeout and a 10 s read timeout.
        HttpParams localHttpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(localHttpParams, HttpVersion.HTTP_1_1);
        HttpClientParams.setCookiePolicy(localHttpParams,
            CookiePolicy.BROWSER_COMPATIBILITY);
        HttpProtocolParams.setUseExpectContinue(localHttpParams, true);
        ConnManagerParams.setMaxTotalConnections(localHttpParams, 256);
        HttpConnectionParams.setConnectionTimeout(localHttpParams, 5000);
        HttpConnectionParams.setSoTimeout(localHttpParams, 10000);
        SchemeRegistry registry = new SchemeRegistry();
        // Only the plain http scheme on port 80 is registered, so this client cannot execute https
        // requests.
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        
        // The thread-safe manager lets the one client serve requests running on several executor
        // threads.
        ClientConnectionManager connmanager = new ThreadSafeClientConnManager( localHttpParams,  registry);
        httpClient = new DefaultHttpClient(connmanager, localHttpParams);
       
    }
	public static String fetchUrlText(final String url) {
		return readUrlText(url);
	}
	private static void executeAsync(final HttpUriRequest request){
		ExecutorHolder.getInstance().getExecutor().execute(new HttpRequestRunnable(request));
	}
	/**
	 * Returns at once for type 6. Otherwise it sends a GET to playData.refer with fixed Referer
	 * and User-Agent headers, then sends a second tracking GET for one hard-coded host when tvid
	 * is non-null. Both requests run asynchronously, so this returns before either completes. A
	 * malformed refer throws inside the try and is only printed.
	 */
	public static void sendPVToPartner(final PlayData playData){
		try{
			if (playData.type == 6) {
				return;
			}
			HttpUtils.class.getName();
			String msg = "sendPVToPartner " + playData.refer;
			String referPartnerPV = playData.refer;
			HttpUriRequest httpRequest = new HttpGet(referPartnerPV);
			httpRequest.addHeader("Referer", "http://portal.example/?from=app");
			httpRequest.setHeader("User-Agent", "bdvideo_android_phone");
			executeAsync(httpRequest);
			String tvId = playData.tvid;
			int resolutionType = playData.resolutionType;
			String host = UrlUtils.getHost2(referPartnerPV);
			if ("www.iqiyi.com".equals(host) && tvId != null) {
				// A random UUID with its dashes removed gives 32 hex characters, used as both e
				// and u in the tracking URL.
				String ee = UUID.randomUUID().toString().trim().replaceAll("-", "");
				String r1 = "null";
				// Masking with 0xFFFFFFF keeps the low 28 bits, so rn is never negative and at
				// most 268435455.
				int rn = new Random().nextInt() & 0xFFFFFFF;
				String uid = String.format(
						"http://msg.iqiyi.com/bt?t=1&pf=2&p=%d&p1=231&s1=2&s2=11&s3=partnermbvd&e=%s&r=%s&u=%s&pu=%s&ra=%d&rn=%d",
						22, ee, tvId, ee, r1, resolutionType,rn);
				HttpUriRequest httpRequest1 = new HttpGet(uid);
				executeAsync(httpRequest1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * True only when the server answers 200 with a Content-Type exactly equal to "video/mp4". A
	 * type with parameters such as "video/mp4; charset=x", a missing header, any other status or
	 * any exception gives false.
	 */
	public static boolean isMp4Url(final String url) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setDoInput(true);
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			HttpURLConnection.setFollowRedirects(true);
			int responseCode = con.getResponseCode();
			if (responseCode == 200) {
				String ct = con.getContentType();
				HttpUtils.class.getName();
				return "video/mp4".equals(ct);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		return false;
	}
}
