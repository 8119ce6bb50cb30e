package unnamed;

import com.baidu.net.HttpCallBack;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * One HTTP request run by RequestManager: subclasses build it in createRequest(), the callback hears how it went.
 */
public abstract class HttpTask {
	protected HttpCallBack callback;
	protected HttpUriRequest request;
	private HttpResponse response;
	private volatile boolean running;
	private volatile boolean canceled;
	private long timestamp;

	public HttpTask() {
	}

	// The byte argument only sets this constructor apart.
	public HttpTask(HttpCallBack callback, byte reserved) {
		this.callback = callback;
	}

	public HttpUriRequest createRequest() {
		return request;
	}

	public HttpCallBack getListener() {
		return callback;
	}

	public HttpResponse getResponse() {
		return response;
	}

	final void setResponse(HttpResponse response) {
		this.response = response;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isCanceled() {
		return canceled;
	}

	final void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/** Marks the task with the time of the load it belongs to, so replies can be matched to it. */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/** Appends the parameters, as given (callers encode values that need it), as a query to url. */
	public static String buildUrl(String url, List<? extends NameValuePair> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.endsWith("?") || url.endsWith("&") ? 0 : url.indexOf('?') < 0 ? '?' : '&';
		for (NameValuePair p : params) {
			if (sep != 0) {
				sb.append(sep);
			}
			sb.append(p.getName()).append('=').append(p.getValue() == null ? "" : p.getValue());
			sep = '&';
		}
		return sb.toString();
	}
}
