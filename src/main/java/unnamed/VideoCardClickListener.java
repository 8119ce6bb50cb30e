/*
 * Forwards a click on one card of a grid row to the adapter's item listener, passing the card
 * view, its data index and the adapter key.
 */
package unnamed;

import android.view.View;

/**
 * The VideoCardClickListener Class.
 *
 */
final class VideoCardClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final VideoCardHolder holder;
    /**
     * Index into the adapter's data list, computed in getView as columns times the data row plus
     * the column.
     */
    final int position;
    /**
     * @param videoListAdapter
     * @param holder
     * @param index
     */
    VideoCardClickListener(VideoListAdapter videoListAdapter,
            VideoCardHolder holder, int index) {
        this.adapter = videoListAdapter;
        this.holder = holder;
        this.position = index;
    }
    public final void onClick(View v) {
        // With no item listener set, card clicks do nothing.
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemAction(this.adapter,
                    holder.itemView, position, this.adapter.getKey());
        }
    }
}
