/*
 * Keeps at most one ChannelRequest in flight through a RequestManager. Each load call cancels the
 * request it held before, then builds a new one from the type set by setType and the given
 * HomeChannels. Results come back through a LoadCallback tied to this loader, which posts them to
 * its handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class ChannelLoader extends ContextHandlerHolder {

    static final String TAG = ChannelLoader.class.getSimpleName();

    /**
     * 当前请求
     */
    private ChannelRequest currentRequest = null;

    /**
     * 回调
     */
    private ResultListener callback = new LoadCallback(this);
    /**
     * 网络请求队列管理器
     */
    private RequestManager taskQueue;
    /**
     * 网络设置
     */
    private PlayerSettings networkManager;

    /**
     * 加载类型
     */
    private String type;

    protected ChannelLoader(Context context, Handler handler) {
        super(context, handler);

        // 获取数据和网络服务
        networkManager = (PlayerSettings) SettingsProvider.getInstance(context);
        taskQueue = RequestManagerFactory.create(context);
    }

    /**
     * 加载子类型数据
     */
    public final void load(HomeChannels list) {
        // 加载
        if (null != currentRequest) {
            // 删除上次请求
            taskQueue.cancel(currentRequest);
            currentRequest = null;
        }

        // setType must be called first, otherwise the request is built with a null type.
        currentRequest = new ChannelRequest(context, callback, type, list);
        // When canSubmit rejects the request it is never submitted, but it stays in
        // currentRequest, so the next load still cancels it.
        if (RequestManager.canSubmit(currentRequest)) {
            taskQueue.submit(currentRequest);
        }
    }

    /**
     * 返回是否有挂起的操作，即是否处于“加载中”状态
     */
    public final boolean hasPending() {
        return networkManager.isLoggedIn();
    }

    /**
     * 取消加载
     */
    public final void cancel() {
        networkManager.reset();
    }

    public final void setType(String type) {
        this.type = type;
    }
}
