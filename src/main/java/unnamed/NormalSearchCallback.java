/*
 * Passes the outcome of a plain search task to the loader's handler: message 3 with no exception
 * on success, or message 4 with the exception type on failure. Either path then clears the
 * loader's loading flag.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class NormalSearchCallback implements ResultListener {
    final NormalSearchLoader loader;

    NormalSearchCallback(NormalSearchLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        loader.handler.sendMessage(Message.obtain(loader.handler, 3, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
        loader.loading = false;
    }

    @Override
    public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType) {
        loader.handler.sendMessage(Message.obtain(loader.handler, 4, exceptionType));
        loader.loading = false;
    }
}
