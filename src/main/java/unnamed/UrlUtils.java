/*
 * Helpers for UTF-8 URL encoding and decoding, trimming refer URLs, getting a host and splitting a
 * query string. Where a failure is caught, the result falls back to an empty string or an empty
 * map.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class UrlUtils {
    public static String encode(final String s) {
        String urlencode = new String();
        try {
            urlencode = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlencode;
    }

    public static String decode(final String s) {
        String urldecode = new String();
        try {
            urldecode = URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return urldecode;
    }

    /**
     * The page (refer) URL of a play link as the servers send it: trimmed, "" for null.
     */
    public static String getReferUrl(final String url) {
        return url == null ? "" : url.trim();
    }

    public static String getHost2(final String url) {
        String host = "";
        try {
            // Null input or a URL without a known protocol throws MalformedURLException, which
            // leaves the host empty.
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    public static Map getQueryParams(String url) {
        String query = "";
        try {
            // An unparseable URL leaves query as "", and a URL without a query makes getQuery
            // return null; both give an empty map.
            query = new URL(url).getQuery();
        } catch (MalformedURLException e) {
        }
        HashMap params = new HashMap();
        if (query != null) {
            String[] pairs = query.split("&");
            int i = pairs.length;
            for (int j = 0; j < i; j++) {
                String str = pairs[j];
                // Only pairs that split into exactly two parts are kept: "a=1&b&c=2=3&d=" yields
                // {a=1}. Values are not URL-decoded, and a repeated key keeps its last value.
                String[] keyValue = str.split("=");
                if (keyValue.length == 2) {
                    params.put(keyValue[0], keyValue[1]);
                }
            }
        }
        return params;
    }
}
