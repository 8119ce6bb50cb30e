/*
 * Chooses web or local playback from the clicked view's tag. Only the exact tag "webplay" calls
 * onPlayWeb; a null, empty or any other tag calls onPlayLocal.
 */
package unnamed;

import android.view.View;

final class CachePlayClickListener implements View.OnClickListener {
    final CacheStatusView owner;

    CachePlayClickListener(CacheStatusView owner) {
        this.owner = owner;
        return;
    }

    public final void onClick(View view) {
        // The tag must be a String or null, or this cast throws.
        String tag = (String) view.getTag();
        if (StringUtils.isEmpty(tag) || (!tag.equals("webplay"))) {
            this.owner.callbacks.onPlayLocal();
        } else {
            this.owner.callbacks.onPlayWeb();
        }

        return;
    }
}
