/*
 * Watches the video list's scrolling. A touch-driven scroll closes the owning fragment's filter
 * panel, and reaching the end of the list asks the fragment to load more data.
 */
package unnamed;

import android.widget.AbsListView;

final class ListScrollListener2
        implements AbsListView.OnScrollListener {
    final VideoListFragment owner;

    ListScrollListener2(VideoListFragment videoListFragment) {
        owner = videoListFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView,
                                           int scrollState) {
        // Only a finger-driven scroll closes the filter panel; idle and fling leave it as it is.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                owner.updateFilterView(false, true);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            default:
                break;

        }
    }

    @Override
    public final void onScroll(AbsListView absListView,
                           int firstVisibleItem, int visibleItemCount,
                           int totalItemCount) {
        // total is one past the last visible row.
        final int total = firstVisibleItem + visibleItemCount;
        if (totalItemCount > 0) {
            // Fires when the visible rows end exactly two rows before the last row or at the last
            // row; for example, with 50 items, total 48 or 50 triggers. Because onScroll repeats
            // while the list moves, loadMoreData can be asked for more than once at the same spot.
            if (total == totalItemCount - 2
                    || total == totalItemCount) {
                owner.loadMoreData();
            }
        }
    }
}
