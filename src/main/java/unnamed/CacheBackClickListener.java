/*
 * A back click notifies the owner's callbacks, then returns the screen to the main layout.
 */
package unnamed;

import android.view.View;

final class CacheBackClickListener implements View.OnClickListener {
    final CacheStatusView owner;

    CacheBackClickListener(CacheStatusView owner) {
        this.owner = owner;
        return;
    }

    public final void onClick(View view) {
        // callbacks is not null-checked, so it must be set before a click.
        this.owner.callbacks.onBack();
        this.owner.showMainView();
    }
}
