package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

/**
 * Callback of the cache request.
 */
final class CacheCallback implements ResultListener {
    /**
     * 封装类.
     */
    final VideoListLoader owner;
    /**
     * @param vlLoader
     */
    CacheCallback(VideoListLoader vlLoader) {
        this.owner = vlLoader;
    }
    /**
     * onSuccess.
     * @param httpTask
     */
    @Override
    public final void onSuccess(HttpTask httpTask) {
        // Message 0 tells the fragment that cached orders and filters are ready. Failures are
        // ignored, so the list then relies on the network request alone.
        this.owner.handler.sendEmptyMessage(0);
    }
    /**
     * onFailure.
     * @param httpTask
     * @param eType
     */
    @Override
    public final void onFailure(HttpTask httpTask,
            EXCEPTION_TYPE eType) {
    }
}
