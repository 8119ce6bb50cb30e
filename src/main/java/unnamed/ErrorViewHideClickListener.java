/*
 * A close click tells the callbacks, if any are set, then hides the error view in either case.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.ErrorView;

public final class ErrorViewHideClickListener implements View.OnClickListener {
    final ErrorView errorView;

    public ErrorViewHideClickListener(ErrorView network) {
        this.errorView = network;
    }

    public final void onClick(View view) {
        if (ErrorView.getCallbacks(this.errorView) != null) {
            ErrorView.getCallbacks(this.errorView).onClose();
        }
        this.errorView.hide();
    }

}
