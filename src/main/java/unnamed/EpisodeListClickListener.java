/*
 * Passes a list button click to the adapter's clickListener with the position captured at bind
 * time; nothing happens when no listener is set.
 */
package unnamed;

import android.view.View;

final class EpisodeListClickListener implements View.OnClickListener {
    final EpisodeListAdapter adapter;
    final int position;

    EpisodeListClickListener(EpisodeListAdapter adapter, int position) {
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
