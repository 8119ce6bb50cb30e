/*
 * Sends list requests for a VideoListState through a RequestManager and answers through two
 * callbacks that post to the given handler. startRefresh builds a new request in refresh mode, and
 * loadMore reuses that request in load-more mode. loadFromCache sends a separate cache request.
 * LoadCallback2 reads loadMode and clears loading to choose and post its messages.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Random;

/**
 * VideoListLoader.
 * 
 */
public class VideoListLoader extends ContextHandlerHolder {

    static final String TAG = VideoListLoader.class.getSimpleName();

    /**
     * 请求列表数据的异步任务.
     */
    private VideoListRequest refreshTask = null;

    /**
     * 请求缓存列表数据的异步任务.
     */
    private PageListRequest cacheTask = null;

    /**
     * Set when a request is submitted and cleared by LoadCallback2 on success or failure. It is
     * volatile, so reads see writes made on other threads.
     */
    volatile boolean loading = false;
    int loadMode = REFRESH;

    private static final int REFRESH = 0;
    private static final int LOADMORE = 1;

    private ResultListener refreshCallback;
    private ResultListener cacheCallback;

    private RequestManager taskExecutor;

    protected VideoListLoader(final Context context, Handler handler) {
        super(context, handler);

        refreshCallback = new LoadCallback2(this);

        cacheCallback = new CacheCallback(this);

        taskExecutor = RequestManagerFactory.create(this.context);
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void loadFromCache(VideoListState query) {
        cacheTask = new PageListRequest(cacheCallback, query);
        taskExecutor.submit(cacheTask);
    }

    public final void startRefresh(VideoListState query) {
        // Cancels the previous refresh request before it is replaced.
        if (refreshTask != null) {
            taskExecutor.cancel(refreshTask);
        }

        refreshTask = new VideoListRequest(refreshCallback, query);
        loadMode = REFRESH;
        query.setCmd(loadMode);

        // The timestamp is now plus a random offset of 0 to 9999 ms.
        long lastTime = System.currentTimeMillis() + new Random().nextInt(10 * 1000);
        query.setLastTime(lastTime);
        refreshTask.setTimestamp(lastTime);

        // loading is set only when the manager accepts the request; otherwise it keeps its
        // previous value.
        if (RequestManager.canSubmit(refreshTask)) {
            loading = true;
            taskExecutor.submit(refreshTask);
        }
    }

    public final boolean loadMore(VideoListState query) {
        String message = "loadMoreVideos....hasMore = " + query.hasMore();

        loadMode = LOADMORE;
        query.setCmd(loadMode);
        long lastTime = System.currentTimeMillis();
        query.setLastTime(lastTime);

        // Reuses refreshTask from startRefresh, so startRefresh must have run first or this
        // dereferences null.
        refreshTask.setTimestamp(lastTime);

        // The request is not resubmitted while it is still running. The returned flag may still be
        // true from the earlier request.
        if (RequestManager.canSubmit(refreshTask) && !refreshTask.isRunning()) {
            loading = true;
            taskExecutor.submit(refreshTask);
        }
        return loading;
    }
}
