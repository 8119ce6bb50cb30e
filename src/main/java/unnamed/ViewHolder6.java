/*
 * Per-row cache of the title text and playing icon that PlaylistAdapter stores in a row's tag; the
 * byte constructor only delegates.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder6 {

    final PlaylistAdapter adapter;
    TextView title;
    ImageView playingIcon;

    private ViewHolder6(PlaylistAdapter adapter) {
        this.adapter = adapter;
    }

    ViewHolder6(PlaylistAdapter adapter, byte byte1) {
        this(adapter);
    }
}
