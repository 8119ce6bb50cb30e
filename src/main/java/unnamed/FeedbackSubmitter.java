/*
 * Sends feedback through a RequestManager, keeping at most one request of its own pending at a
 * time.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class FeedbackSubmitter extends ContextHandlerHolder {
    private static final String TAG = FeedbackSubmitter.class.getSimpleName();

    private ResultListener callback = new FeedbackRequestCallback(this);

    /**
     * Field initializers run after the superclass constructor, so this uses the context it stored.
     */
    private RequestManager httpTask = RequestManagerFactory.create(context);

    private FeedbackRequest request;

    public FeedbackSubmitter(Context context, Handler handler) {
	super(context, handler);
    }

    public final boolean submitFeedback(ContextHolder item) {
	// A previous request is cancelled before the new one is submitted, so repeated sends replace
	// each other.
	if (request != null) {
	    httpTask.cancel(request);
	    request = null;
	}
	request = new FeedbackRequest(callback, item);
	return httpTask.submit(request);
    }
}
