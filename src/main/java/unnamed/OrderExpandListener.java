/*
 * When the order bar is expanded or collapsed, shows or hides the owner's filter panel with
 * animation and reports a category-button click for the channel.
 */
package unnamed;

/**
 * OrderExpandListener.
 */
final class OrderExpandListener implements OnExpandStateChangeListener {
    /**
     * for easy use.
     */
    final VideoListFragment owner;
    /**
     * @param videoListFragment
     */
    OrderExpandListener(VideoListFragment videoListFragment) {
        this.owner = videoListFragment;
    }
    /**
     * onExpandStateChange.
     * @param isExpand
     */
    public final void onExpandStateChange(boolean isExpand) {
        // Passing isExpand as show keeps the panel in step with the order bar, since
        // updateFilterView ends with setExpanded(show).
        this.owner.updateFilterView(isExpand, true);
        StatsHelper.getInstance();
        StatsHelper.reportStringEvent(this.owner.context,
                this.owner.channelId + "_分类按钮点击");
    }
}
