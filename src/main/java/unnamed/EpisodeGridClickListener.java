/*
 * Passes a grid button click to the adapter's clickListener, with the item index captured when the
 * button was bound; nothing happens when no listener is set.
 */
package unnamed;

import android.view.View;

final class EpisodeGridClickListener implements View.OnClickListener {
    final EpisodeGridAdapter adapter;
    final int position;

    EpisodeGridClickListener(EpisodeGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onSelect(position);
        }
    }
}
