package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * Sends one request through HttpUtils' shared client and drops the reply.
 */
final class HttpRequestRunnable implements Runnable {
	private final HttpUriRequest request;

	HttpRequestRunnable(HttpUriRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		try {
			HttpResponse response = HttpUtils.httpClient.execute(request);
			EntityUtils.consumeQuietly(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
