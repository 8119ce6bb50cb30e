package unnamed;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The owner of a background http request (RequestTask): it gets the response text, or "" when
 * there is none (ReloadRunnable).
 */
abstract class RequestOwner {
	abstract void onResult(String text);

	/** The response body of the request as text; null when the request fails. */
	static String fetch(HttpUriRequest request) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			return EntityUtils.toString(client.execute(request).getEntity());
		} catch (Exception e) {
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
