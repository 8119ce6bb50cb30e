/*
 * Submits product searches through a request manager. One SearchNetRequest built on the first call
 * is reused, and each call stamps both the request and that task with the current time. The task
 * is submitted only when the manager allows it and the task is not finished. The loading flag then
 * stays set until PolymericSearchCallback clears it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class PolymericSearchLoader extends ContextHandlerHolder {
    private static final String TAG = PolymericSearchLoader.class.getSimpleName();

    boolean loading = false;
    private SearchNetRequest searchTask;

    private ResultListener callback = new PolymericSearchCallback(this);

    private RequestManager requestManager = RequestManagerFactory.create(context);


    public PolymericSearchLoader(Context context, Handler handler) {
        super(context, handler);
    }

    public final boolean search(SearchRequest request) {
        if (searchTask == null) {
            searchTask = new SearchNetRequest(callback, request);
        }

        long now = System.currentTimeMillis();
        request.setTimestamp(now);
        searchTask.setTimestamp(now);
        if (RequestManager.canSubmit(searchTask)) {
            if (!searchTask.isFinished()) {
                loading = true;
                requestManager.submit(searchTask);
            }
        }
        // A refused or skipped submission still returns true while an earlier load runs.
        return loading;
    }

    public final boolean isLoading() {
        return loading;
    }
}
