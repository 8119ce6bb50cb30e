/*
 * Reports the end of a product search to the loader's handler: message 1 with no exception on
 * success, or message 2 with the exception type on failure. These are the two codes
 * SearchResultFragment.onMessage handles. Each path then clears the loader's loading flag.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class PolymericSearchCallback implements ResultListener {
    final PolymericSearchLoader loader;

    PolymericSearchCallback(PolymericSearchLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        loader.handler.sendMessage(Message.obtain(loader.handler, 1, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
        loader.loading = false;
    }

    @Override
    public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType) {
        loader.handler.sendMessage(Message.obtain(loader.handler, 2, exceptionType));
        loader.loading = false;
    }
}
