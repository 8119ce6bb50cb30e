/*
 * Relays the outcome of a NearbyHistoryRequest to that request's ResultListener and clears its
 * running flag once the outcome is handled.
 */
package unnamed;

import com.baidu.net.HttpCallBack;
import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import org.apache.http.HttpResponse;

final class NearbyHistoryCallBack implements HttpCallBack {
	final NearbyHistoryRequest owner;

	NearbyHistoryCallBack(NearbyHistoryRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
		// Cancel, success and failure all set running to false.
		owner.setRunning(false);
	}

	@Override
	public final void onSuccess(final HttpTask task, final HttpResponse response) {
		// A successful HTTP reply still becomes a PARSE_EXCEPTION failure when parseResponse
		// returns false.
		if (owner.parseResponse(response)) {
			owner.listener.onSuccess(task);
		} else {
			owner.listener.onFailure(task, EXCEPTION_TYPE.PARSE_EXCEPTION);
		}
		owner.setRunning(false);
	}

	@Override
	public final void onFailure(final HttpTask task, final EXCEPTION_TYPE fault,
								final Exception e) {
		if (owner.listener != null) {
			// Only the fault type is forwarded; the exception itself is dropped.
			owner.listener.onFailure(task, fault);
		}
		owner.setRunning(false);
	}
}
