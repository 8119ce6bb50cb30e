/*
 * When an HTTP task succeeds, posts an ErrorViewRefreshRunnable on the error view, which reloads
 * the stored detail for the play item's type. Failures are ignored.
 */
package unnamed;

import com.baidu.net.HttpCallBack;
import com.baidu.video.player.ErrorView;

public final class ErrorViewDataCallback implements ResultListener {
    final VideoDetail source;
    final PlayData item;
    final ErrorView errorView;

    public ErrorViewDataCallback(ErrorView errorView1, VideoDetail detail, PlayData data) {
        this.source = detail;
        this.errorView = errorView1;
        this.item = data;
    }

    public final void onSuccess(HttpTask task) {
        this.errorView.post(new ErrorViewRefreshRunnable(this));
    }

    public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE type) {
    }
}
