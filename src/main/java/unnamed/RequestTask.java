package unnamed;

import android.os.AsyncTask;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Runs the http request in the background and hands the response string to the owner.
 */
final class RequestTask extends AsyncTask {
	final RequestOwner owner;

	private RequestTask(RequestOwner owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		HttpUriRequest[] uriParams = (HttpUriRequest[]) params;
		return RequestOwner.fetch(uriParams[0]);
	}

	@Override
	protected final void onPostExecute(Object param) {
		this.owner.onResult((String) param);
	}

	@Override
	protected final void onPreExecute() {}

	@Override
	protected final void onProgressUpdate(Object[] values) {}
}
