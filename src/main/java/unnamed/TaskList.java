/*
 * Keeps download tasks in a list where isSameTask, not equals, decides whether two tasks match;
 * add skips a task that already matches an entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TaskList {
    List items = new ArrayList();

    public final void add(DownloadTask2 task) {
        if (!contains(task)) {
            synchronized (items) {
                items.add(new TaskEntry(this, task, task.state));
            }
        }
    }

    /**
     * Linear scan under the list lock that stops at the first matching entry; an empty list gives
     * false.
     */
    public final boolean contains(DownloadTask2 task) {
        boolean found = false;
        synchronized (items) {
            Iterator iterator = this.items.iterator();
            do {
                if (iterator.hasNext()) {
                    if (((TaskEntry) iterator.next()).task.isSameTask(task)) {
                        found = true;
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
        }
        return found;
    }

    /**
     * Removes only the first matching entry and returns at once, so the iterator is never advanced
     * after the list changed, which would throw ConcurrentModificationException; no match leaves
     * the list unchanged.
     */
    public final void remove(DownloadTask2 task) {
        synchronized (items) {
            Iterator iterator = items.iterator();
            for (TaskEntry entry = null; iterator.hasNext(); entry = null) {
                entry = (TaskEntry) iterator.next();
                if (entry.task.isSameTask(task)) {
                    items.remove(entry);
                    return;
                }
            }
        }
    }

    public final void clear() {
        synchronized (items) {
            items.clear();
        }
    }
}
