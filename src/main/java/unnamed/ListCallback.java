/*
 * Forwards a search-suggestion request's outcome to the presenter's handler as a bare message
 * code: 5 on success and 6 on failure. The task and the exception type are dropped.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class ListCallback implements ResultListener
{
    final SuggestionPresenter presenter;

    ListCallback(SuggestionPresenter searchSuggestionPresenter)
    {
        presenter = searchSuggestionPresenter;
    }

    @Override
    public final void onSuccess(HttpTask paramHttpTask)
    {
        presenter.handler.sendMessage(Message.obtain(presenter.handler, 5));
    }

    @Override
    public final void onFailure(HttpTask paramHttpTask, HttpCallBack.EXCEPTION_TYPE paramEXCEPTION_TYPE) {
        presenter.handler.sendMessage(Message.obtain(presenter.handler, 6));
    }
}
