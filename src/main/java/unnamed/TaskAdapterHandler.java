/*
 * Forwards adapter notifications to its TaskListener: message 1 goes to onSelectionChanged, 2 to
 * onStateChanged and 3 to onCountChanged, each with the Integer in obj.
 */
package unnamed;

import android.os.Message;

final class TaskAdapterHandler extends WeakMessenger {
    final TaskListAdapterBase adapter;

    TaskAdapterHandler(TaskListAdapterBase adapter) {
	this.adapter = adapter;
    }
    
    @Override
    public final void onMessage(Message msg) {
        // With no listener every message is dropped.
        if (adapter.listener == null) {
            return;
        }
        Integer stamp = (Integer) msg.obj;
        if (msg.what == 1) {
            adapter.listener.onSelectionChanged(stamp);
        } else if (msg.what == 2) {
            adapter.listener.onStateChanged(stamp);
        } else if (msg.what == 3) {
            adapter.listener.onCountChanged(stamp);
        } else if (msg.what == 4) {
            // no listener call for this message
        }
    }
}
