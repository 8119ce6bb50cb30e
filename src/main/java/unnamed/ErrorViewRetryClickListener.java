/*
 * Passes a retry click on the error view to its callbacks' onRetry, or does nothing when no
 * callbacks are set.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.ErrorView;

public final class ErrorViewRetryClickListener implements View.OnClickListener {
    final ErrorView errorView;

    public ErrorViewRetryClickListener(ErrorView network) {
        this.errorView = network;
    }

    public final void onClick(View view) {
        if (ErrorView.getCallbacks(this.errorView) != null) {
            ErrorView.getCallbacks(this.errorView).onRetry();
        }
    }
}
