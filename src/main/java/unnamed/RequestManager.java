package unnamed;

import com.baidu.net.HttpCallBack;
import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.AbortableHttpRequest;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Runs HttpTasks one at a time, in the order they were submitted, through one shared HttpClient and reports to each
 * task's callback, so a reply is handed on before a later task builds its request. Requests go out
 * with the headers the task sets; a gzip reply keeps its Content-Encoding for the readers that unzip it.
 */
public class RequestManager {
	private static final HttpClient client;

	static {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		client = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
	}

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Map<HttpTask, Future<?>> pending = new ConcurrentHashMap<HttpTask, Future<?>>();

	RequestManager() {
	}

	/** Whether the task can be handed to submit. */
	public static boolean canSubmit(HttpTask task) {
		return task != null;
	}

	/** Queues the task; false if there is none. */
	public boolean submit(final HttpTask task) {
		if (task == null) {
			return false;
		}
		task.setCanceled(false);
		task.setRunning(true);
		pending.put(task, executor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					perform(task);
				} finally {
					task.setRunning(false);
					pending.remove(task);
				}
			}
		}));
		return true;
	}

	/** Stops the task if it hasn't finished; its callback hears onCancel. */
	public void cancel(HttpTask task) {
		if (task == null) {
			return;
		}
		task.setCanceled(true);
		Future<?> f = pending.remove(task);
		if (f != null) {
			f.cancel(false);
		}
		if (task.request instanceof AbortableHttpRequest) {
			((AbortableHttpRequest) task.request).abort();
		}
		if (f != null && task.getListener() != null) {
			task.getListener().onCancel();
		}
	}

	private static void perform(HttpTask task) {
		HttpCallBack callback = task.getListener();
		if (callback != null) {
			callback.onStart();
		}
		HttpResponse response;
		try {
			HttpUriRequest request = task.createRequest();
			if (request == null || task.isCanceled()) {
				return;
			}
			response = client.execute(request);
			if (response.getEntity() != null) {
				// buffered, so that the task can read its reply again through getResponse()
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
		} catch (Exception e) {
			if (!task.isCanceled() && callback != null) {
				callback.onFailure(task, EXCEPTION_TYPE.NET_EXCEPTION, e);
			}
			return;
		}
		int status = response.getStatusLine().getStatusCode();
		if (task.isCanceled() || callback == null) {
			return;
		}
		if (status != 200) {
			callback.onFailure(task, EXCEPTION_TYPE.NET_EXCEPTION,
					new HttpResponseException(status, response.getStatusLine().getReasonPhrase()));
			return;
		}
		task.setResponse(response);
		callback.onSuccess(task, response);
	}
}
