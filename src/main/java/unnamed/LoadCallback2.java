/*
 * Turns the outcome of the loader's list request into handler messages for the fragment. It first
 * clears the loader's loading flag. It then posts 1 or 3 on success, or 2 or 4 with the exception
 * type on failure. The choice depends on whether the loader last ran a refresh (mode 0) or a
 * load-more (mode 1).
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

/**
 * mVideosRefreshCallBack.
 */
final class LoadCallback2 implements ResultListener {
    /**
     * 封装类.
     */
    final VideoListLoader owner;
    /**
     * @param vlLoader
     */
    LoadCallback2(VideoListLoader vlLoader) {
        this.owner = vlLoader;
    }
    /**
     * onSuccess.
     * @param httpTask
     */
    @Override
    public final void onSuccess(HttpTask httpTask) {
        // The flag is cleared before posting, so loadMoreData, which checks isLoading, can start a
        // new request once the fragment handles this result.
        this.owner.loading = false;
        switch (this.owner.loadMode) {
        case 0: {
            // Message 1 makes the fragment run onRefreshCompleted with success, and 3 makes it run
            // onLoadMoreCompleted.
            this.owner.handler.sendMessage(Message.obtain(
                    this.owner.handler, 1));
            break;
        }
        case 1: {
            this.owner.handler.sendMessage(Message.obtain(
                    this.owner.handler, 3));
            break;
        }
        default:
            break;
        }
    }
    /**
     * onFailure.
     * @param httpTask
     * @param eType
     */
    @Override
    public final void onFailure(HttpTask httpTask,
            EXCEPTION_TYPE eType) {
        this.owner.loading = false;
        switch (this.owner.loadMode) {
        case 0: {
            // The exception type travels in msg.obj, and the fragment casts it back in cases 2 and
            // 4.
            this.owner.handler.sendMessage(Message.obtain(
                    this.owner.handler, 2, eType));
            String message = "mVideosRefreshCallBack"
                    + ".onException.type=" + eType.toString();
            break;
        }
        case 1: {
            this.owner.handler.sendMessage(Message.obtain(
                    this.owner.handler, 4, eType));
            String message = "mVideosLoadMoreCallBack"
                    + ".onException.type=" + eType.toString();
            break;
        }
        default:
            break;
        }
    }
}
