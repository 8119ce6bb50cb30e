package unnamed;

import android.content.Context;

import com.baidu.net.HttpCallBack;

import org.apache.http.HttpResponse;

/**
 * An HttpTask that is its own callback: it parses a 200 reply in parseResponse and tells the ResultListener.
 */
public abstract class NetRequest extends HttpTask implements HttpCallBack {
	protected Context context;
	protected ResultListener listener;

	public NetRequest() {
		callback = this;
	}

	public NetRequest(ResultListener listener) {
		this.listener = listener;
		callback = this;
	}

	public NetRequest(Context context, ResultListener listener) {
		this(listener);
		this.context = context;
	}

	/** Reads the reply; on a fault it reports it through getListener().onFailure and returns false. */
	public abstract boolean parseResponse(HttpResponse response);

	@Override
	public void onSuccess(HttpTask task, HttpResponse response) {
		if (parseResponse(response) && listener != null) {
			listener.onSuccess(this);
		}
	}

	@Override
	public void onFailure(HttpTask task, EXCEPTION_TYPE type, Exception e) {
		if (listener != null) {
			listener.onFailure(this, type);
		}
	}
}
