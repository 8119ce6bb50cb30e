/*
 * Forwards a hot-words request's outcome to the presenter's handler as a bare message code: 3 on
 * success and 4 on failure. Neither the task nor the exception type is passed along.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class KeywordCallback   implements ResultListener
{
    final SuggestionPresenter presenter;

    KeywordCallback(SuggestionPresenter searchSuggestionPresenter)
    {
        presenter = searchSuggestionPresenter;
    }

    @Override
    public final void onSuccess(HttpTask paramHttpTask)
    {
        presenter.handler.sendMessage(Message.obtain(presenter.handler, 3));
    }

    @Override
    public final void onFailure(HttpTask paramHttpTask, HttpCallBack.EXCEPTION_TYPE paramEXCEPTION_TYPE) {
        presenter.handler.sendMessage(Message.obtain(presenter.handler, 4));
    }
}
