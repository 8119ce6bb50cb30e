/*
 * Sits between a PlayerDownloadRequest and the caller's callback. A successful response is first
 * saved and unpacked by the owner and is forwarded only when that returns true. Failures pass
 * straight through, and onStart is not forwarded.
 */
package unnamed;

import com.baidu.net.HttpCallBack;

import org.apache.http.HttpResponse;

final class DownloadCallback implements HttpCallBack {
    final PlayerDownloadRequest owner;
    final HttpCallBack callback;

    DownloadCallback(PlayerDownloadRequest owner, HttpCallBack callBack) {
        this.owner = owner;
        this.callback = callBack;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onSuccess(HttpTask task, HttpResponse response) {
        // Only report success once the package has been saved and extracted
        if (owner.saveAndExtract(response)) {
            callback.onSuccess(task, response); 
        }
    }

    @Override
    public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception exception) {
        callback.onFailure(task, exceptionType, exception);
    }
}
