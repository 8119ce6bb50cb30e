/*
 * Relays the outcome of a NearbyHotspotRequest to its listener, running the request's
 * parseResponse first on a successful reply, and clears the running flag on every outcome.
 */
package unnamed;

import com.baidu.net.HttpCallBack;
import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import org.apache.http.HttpResponse;

final class NearbyHotspotCallBack implements HttpCallBack {
	final NearbyHotspotRequest owner;

	NearbyHotspotCallBack(NearbyHotspotRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
		// Cancel sets running to false, like the success and failure paths.
		owner.setRunning(false);
	}

	@Override
	public final void onSuccess(final HttpTask task, final HttpResponse response) {
		if (owner.parseResponse(response)) {
			owner.listener.onSuccess(task);
		} else {
			// A reply that fails to parse is reported as PARSE_EXCEPTION even though the HTTP call
			// succeeded.
			owner.listener.onFailure(task, EXCEPTION_TYPE.PARSE_EXCEPTION);
		}
		owner.setRunning(false);
	}

	@Override
	public final void onFailure(final HttpTask task, final EXCEPTION_TYPE fault,
								final Exception e) {
		if (owner.listener != null) {
			owner.listener.onFailure(task, fault);
		}
		owner.setRunning(false);
	}
}
