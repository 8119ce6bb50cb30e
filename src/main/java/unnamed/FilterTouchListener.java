/*
 * Marks the owning fragment's filter panel as touched by the user.
 */
package unnamed;

/**
 * filterTouchListener.
 */
final class FilterTouchListener implements ViewTouchListener {
    /**
     * for easy use.
     */
    final VideoListFragment owner;
    /**
     * @param videoListFragment
     */
    FilterTouchListener(VideoListFragment videoListFragment) {
        this.owner = videoListFragment;
    }
    /**
     * onViewTouch.
     */
    public final void onViewTouch() {
        // Once this is true, message -1 in the fragment no longer collapses the filter view.
        this.owner.filterShown = true;
    }
}
