/*
 * Routes a play click from the error view by the view's tag. "webplay" calls onPlayWeb, and
 * anything else, including null or empty, calls onPlayLocal; nothing happens without callbacks.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.ErrorView;

public final class ErrorViewPlayClickListener implements View.OnClickListener {
    final ErrorView errorView;

    public ErrorViewPlayClickListener(ErrorView network) {
        this.errorView = network;
    }

    public final void onClick(View view) {
        if (ErrorView.getCallbacks(this.errorView) != null) {
                // A non-String tag makes this cast throw.
                String tag = (String) view.getTag();
                if (StringUtils.isEmpty(tag) || (!tag.equals("webplay"))) {
                    ErrorView.getCallbacks(this.errorView).onPlayLocal();
                } else {
                    ErrorView.getCallbacks(this.errorView).onPlayWeb();
                }
        }
    }
}
