package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one log record as a URL-encoded form; on success it removes itself from the owner's
 * pending list, otherwise it hands itself to the owner's failure handler.
 */
final class AdNativeTask implements Runnable  {
	
	final UsageTracker owner;
	
	private DefaultHttpClient httpClient;
	/**
	 * Only these keys are copied from the payload, in this order; any other keys in the JSON
	 * object are never sent.
	 */
	private final String [] logKeys = { "app", "version", "type", "url", "network",
			"ext_data", "exception"};
	private JSONObject payload;
	protected AdNativeTask(UsageTracker host, JSONObject data){
		owner = host;
		this.httpClient = new DefaultHttpClient();
		payload = data;
	}

	@Override
	public final void run() {
		// A null payload ends the task without sending and without touching the owner's pending
		// list.
		if (payload == null) {
			return;
		}
		HttpPost httpPost = new HttpPost(ServerUrls.urlSnifferUrl);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (int i = 0; i < logKeys.length; i++) {
			if (payload.has(logKeys[i])) {
				try {
					pairs.add(new BasicNameValuePair(logKeys[i],
							payload.getString(logKeys[i])));
				} catch (JSONException e) {
					// A key that is present but cannot be read as a string drops the whole record;
					// the task is neither removed nor reported as failed.
					e.printStackTrace();
					return;
				}
			}
		}
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		try {
			HttpClientParams.setCookiePolicy(httpClient.getParams(),
					CookiePolicy.BROWSER_COMPATIBILITY);
			final HttpResponse response = httpClient.execute(httpPost);
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
				// Removal is by equality under the list's own lock so concurrent tasks can finish
				// at the same time; only the first matching entry is removed.
				synchronized (owner.runnables) {
					for (int i = 0; i < owner.runnables.size(); i++) {
						if (owner.runnables.get(i).equals(this)) {
							owner.runnables.remove(i);
							return;
						}
					}
				}
			} else {
				// Any reply other than status 200, or no reply, is reported as a failure with an
				// empty exception.
				UsageTracker.handleTaskFailure(owner, this, new Exception());
			}
		} catch (Exception e) {
			UsageTracker.handleTaskFailure(owner, this, e);
		} finally {
			httpClient.getConnectionManager().shutdown();
			httpClient = new DefaultHttpClient();
		}
	}
	
}
