/*
 * Sends the search screen's three kinds of network request through a request manager built from
 * the context. Each request is paired with one callback that turns its result into handler
 * messages: hot words use 3/4, suggestions 5/6 and detail 1/2. The hot-words request is built once
 * and resubmitted on later calls. Suggestion and detail requests are rebuilt on each call, and any
 * earlier one still held is cancelled first.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class SuggestionPresenter extends ContextHandlerHolder {
    private static final String TAG = SuggestionPresenter.class.getSimpleName();


    private ResultListener keywordCallback = new KeywordCallback(this);

    private ResultListener listCallback = new ListCallback(this);

    private ResultListener detailCallback = new DetailCallback(this);
    private RequestManager dispatcher;
    private HotWordsRequest sourceRequest;
    private SearchSuggestRequest keywordRequest;
    private SearchNetRequest startRequest;

    protected SuggestionPresenter(Context paramContext, Handler paramHandler)
    {
        super(paramContext, paramHandler);
        dispatcher = RequestManagerFactory.create(context);
    }


    public final void requestSources(SearchHintList searchHintList)
    {
        // Later calls reuse the first request object, so the hint list passed on those calls is
        // not used.
        if (sourceRequest == null)
        {
            sourceRequest = new HotWordsRequest(keywordCallback, searchHintList);
        }
        dispatcher.submit(sourceRequest);
    }


    public final void startRequestSuggestion(String paramString, SuggestionData suggestList)
    {
        if (keywordRequest != null) {
            dispatcher.cancel(keywordRequest);
        }
        // The query is written into the caller's SuggestionData, which the new request then
        // carries.
        suggestList.query= paramString;
        keywordRequest = new SearchSuggestRequest(listCallback,suggestList);
        dispatcher.submit(keywordRequest);
    }

    public final void startRequestDetail(SearchRequest resultLoader)
    {
        if (startRequest != null) {
            dispatcher.cancel(startRequest);
        }
        startRequest = new SearchNetRequest(detailCallback,resultLoader);
        // The request and the loader receive the identical timestamp value.
        long l = System.currentTimeMillis();
        startRequest.setTimestamp(l);
        resultLoader.setTimestamp(l);
        dispatcher.submit(startRequest);
    }

}
