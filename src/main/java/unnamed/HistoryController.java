/*
 * Starts background tasks that report through the handler given to the constructor: the status
 * load posts code 1 and the sort posts code 2.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the local video list and starts its load and sort tasks.
 */
public class HistoryController extends ContextHandlerHolder {

    /**
     * The sort task sorts this same LinkedList in place, and addItems and clearItems change this
     * object rather than replacing it.
     */
    List items = new LinkedList();
    static final String TAG = HistoryController.class.getSimpleName();

    protected HistoryController(Context context, Handler handler) {
        super(context, handler);
    }

    final void loadHistory() {
        (new LoadBundleTask(this)).startTask();
    }

    final void sortHistory() {
        (new SortHistoryTask(this)).startTask();
    }

    final void addItems(List items) {
        this.items.addAll(items);
    }

    final List getItems() {
        return items;
    }

    final void clearItems() {
        items.clear();
    }
}
