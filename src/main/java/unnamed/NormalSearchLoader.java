/*
 * Submits searches through a request manager and tracks whether one is in flight. One
 * SearchNetRequest task is built on the first call and reused afterwards. Each call stamps the
 * request and the task with the same current time. NormalSearchCallback clears the flag when the
 * task ends.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class NormalSearchLoader extends ContextHandlerHolder {
    private static final String TAG = NormalSearchLoader.class.getSimpleName();

    boolean loading = false;
    private SearchNetRequest task;

    private ResultListener callback = new NormalSearchCallback(this);

    private RequestManager requestManager = RequestManagerFactory.create(context);

    public NormalSearchLoader(Context context, Handler handler) {
        super(context, handler);
    }

    public final boolean search(SearchRequest request) {
        if (this.task == null) {
            this.task = new SearchNetRequest(this.callback, request);
        }

        long now = System.currentTimeMillis();
        request.setTimestamp(now);
        task.setTimestamp(now);
        // When the manager refuses the task, loading keeps its earlier value, so the return
        // reflects a previous load.
        if (RequestManager.canSubmit(this.task)) {
            loading = true;
            this.requestManager.submit(this.task);
        }

        return loading;
    }

    public final boolean isLoading() {
        return loading;
    }
}
