/*
 * Starts background tasks that work on the given list, with loading and deleting results reported
 * through the handler from ContextHandlerHolder.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.List;

public class HistoryLoader extends ContextHandlerHolder {
    static final String TAG = HistoryLoader.class.getSimpleName();

    HistoryLoader(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
    }

    public final void loadHistory(List tasks) {
        new LoadHistoryTask(this, tasks).startTask();
    }

    public final void loadFavorites(List tasks) {
        new DeleteHistoryTask(this, tasks).startTask();
    }
}
