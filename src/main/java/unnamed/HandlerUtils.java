/*
 * Posts messages to a given Handler. One method sends an empty message with what -1 after 2000 ms;
 * the other sends a message with the caller's what and Bundle immediately.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class HandlerUtils {

	public static void sendDelayedEmpty(final Handler handler) {
		handler.sendEmptyMessageDelayed(-1, 2000L);
	}

	public static void sendMessageWithData(final Handler handler,
			final int what, final Bundle data) {
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		handler.sendMessage(msg);
	}

}
