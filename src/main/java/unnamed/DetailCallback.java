/*
 * Relays a detail request's outcome to the presenter's handler. Success posts message 1 carrying
 * NO_EXCEPTION, and failure posts message 2 carrying the reported exception type.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class DetailCallback   implements ResultListener
{
    final SuggestionPresenter presenter;

    DetailCallback(SuggestionPresenter searchSuggestionPresenter)
    {
        presenter = searchSuggestionPresenter;
    }

    @Override
    public final void onSuccess(HttpTask paramHttpTask) {
        presenter.handler.sendMessage(Message.obtain(presenter.handler, 1, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
    }

    @Override
    public final void onFailure(HttpTask paramHttpTask, HttpCallBack.EXCEPTION_TYPE paramEXCEPTION_TYPE) {
        // The exception type goes in msg.obj, so whoever handles code 2 can tell the kinds of
        // failure apart.
        presenter.handler.sendMessage(Message.obtain(presenter.handler, 2, paramEXCEPTION_TYPE));
    }
}
