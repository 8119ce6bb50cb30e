/*
 * Callback contract used by WeakRefHandler: onMessage is delivered only while isActive returns
 * true.
 */
package unnamed;

import android.os.Message;

public interface MessageTarget {
	void onMessage(Message message);
	boolean isActive();
}
