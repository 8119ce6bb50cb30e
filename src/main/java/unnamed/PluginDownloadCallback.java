/*
 * Reports the plugin download back to PluginLoader. On success and on failure it first clears the
 * loader's downloading flag and wakes any waiters, then forwards the outcome to whatever callback
 * the loader holds at that moment, if any.
 */
package unnamed;

import com.baidu.net.HttpCallBack;

import org.apache.http.HttpResponse;

final class PluginDownloadCallback implements HttpCallBack {
    final PluginLoader owner;

    PluginDownloadCallback(PluginLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onSuccess(HttpTask task, HttpResponse response) {
        owner.finishDownload();
        if (this.owner.callback != null) {
            this.owner.callback.onSuccess(task, response);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception exception) {
        owner.finishDownload();
        if (this.owner.callback != null) {
            this.owner.callback.onFailure(task, type, exception);
        }
    }
}
