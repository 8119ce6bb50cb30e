/*
 * Forwards a retry click to the owner's callbacks, which must already be set.
 */
package unnamed;

import android.view.View;

final class CacheRetryClickListener implements View.OnClickListener {
    final CacheStatusView owner;

    CacheRetryClickListener(CacheStatusView owner) {
        this.owner = owner;
        return;
    }

    public final void onClick(View view) {
        this.owner.callbacks.onRetry();
    }
}
