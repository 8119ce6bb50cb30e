/*
 * Background task that sorts the controller's items in place, casts each one to LocalFileItem,
 * then sends empty message 2 to the controller's handler.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

final class SortHistoryTask extends BackgroundTask {
    final HistoryController manager;

    SortHistoryTask(HistoryController controller) {
        manager = controller;
    }

    @Override
    public final void doWork() {
        // The controller's own list is sorted rather than a copy, so anyone holding that list sees
        // the new order.
        Collections.sort(manager.items);
        for (Iterator iterator = manager.items.iterator(); iterator.hasNext();) {
            LocalFileItem item = (LocalFileItem) iterator.next();
            String tag = manager.TAG;
            String msg = (new StringBuilder()).append("path=").append(item.getPath()).toString();
        }
        manager.handler.sendEmptyMessage(2);
    }
}
