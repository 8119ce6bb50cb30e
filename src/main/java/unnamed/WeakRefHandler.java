/*
 * Handler that holds its listener through a WeakReference, so queued messages do not keep the
 * listener alive. handleMessage drops a message when the listener has been collected or reports
 * itself inactive. Otherwise it forwards the message to onMessage on this handler's Looper thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakRefHandler extends Handler {
	private final WeakReference listenerRef;

	public WeakRefHandler(MessageTarget listener) {
		this.listenerRef = new WeakReference(listener);
	}

	public WeakRefHandler(Looper looper, MessageTarget listener) {
		super(looper);
		this.listenerRef = new WeakReference(listener);
	}

	@Override
	public final void handleMessage(Message message) {
		MessageTarget listener = null;
		if (listenerRef != null) {
			listener = (MessageTarget) listenerRef.get();
		}
		if (listener != null && listener.isActive()) {
			 listener.onMessage(message);
		}
	}

}
