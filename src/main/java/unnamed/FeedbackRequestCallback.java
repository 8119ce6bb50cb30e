/*
 * Turns the HTTP outcome of a feedback request into message 1 on success or 2 on failure, posted
 * to the submitter's handler for FeedbackFragment to show.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class FeedbackRequestCallback implements ResultListener {
    final FeedbackSubmitter submitter;

    FeedbackRequestCallback(FeedbackSubmitter submitter) {
	this.submitter = submitter;
    }

    @Override
    public final void onSuccess(HttpTask task) {
	submitter.handler.sendMessage(Message.obtain(submitter.handler, 1));
    }

    @Override
    public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE exception) {
	submitter.handler.sendMessage(Message.obtain(submitter.handler, 2));
    }
}
