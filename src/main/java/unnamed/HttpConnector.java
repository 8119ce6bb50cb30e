/*
 * Holds the service endpoint strings and builds preconfigured HTTP GET connections for them.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class HttpConnector {
  
  public static String baseUrl = "http://app.image.example";
  
  private static String feedbackUrl = baseUrl + "/feedback.php?";
  
  /**
   * Built once when the class loads, so a later change to baseUrl does not alter this string.
   */
  public static String versionUrl = baseUrl + "/getversion.php?";
  
  private static final String themeUrl = baseUrl + "/theme/downloadTheme.php?";
  
  /**
   * The cast means any URL whose connection is not an HttpURLConnection throws ClassCastException
   * here. A malformed URL throws MalformedURLException, which is an IOException.
   */
  public static URLConnection openConnection2(String url) throws IOException {
    URL dest = null;
    HttpURLConnection conn;
    dest = new URL(url);
    conn = (HttpURLConnection) dest.openConnection();
    // Waits up to 5 s to connect and 30 s for each read; a timeout surfaces as
    // SocketTimeoutException.
    conn.setConnectTimeout(5000);
    conn.setReadTimeout(30000);
    conn.setAllowUserInteraction(false);
    conn.setInstanceFollowRedirects(true);
    conn.setRequestMethod("GET");
    return conn;
  }
  
}
