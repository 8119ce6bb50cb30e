package unnamed;

import android.content.Context;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.params.HttpParams;

import java.util.List;

/**
 * Query strings and the connection settings every request of the app shares.
 */
public final class QueryBuilder {
	private QueryBuilder() {
	}

	/** name=value pairs, UTF-8 form-encoded, joined by "&". */
	public static String toQueryString(List<? extends NameValuePair> params) {
		return URLEncodedUtils.format(params, "UTF-8");
	}

	/** Routes the connection through the network's proxy when the system names one. */
	public static void applyCommonParams(Context context, HttpParams params) {
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		if (host != null && port > 0) {
			ConnRouteParams.setDefaultProxy(params, new HttpHost(host, port));
		}
	}
}
