/*
 * Handles a choice in the filter panel of the owning list fragment. It shows the loading state,
 * hides the list, records the choice in the shared query and reloads, then reports the chosen
 * option's title as a filter click event.
 */
package unnamed;

import android.view.View;

/**
 * filterListener.
 */
final class FilterPairSelectListener implements PairSelectListener {
    /**
     * for easy use.
     */
    final VideoListFragment owner;
    /**
     * @param videoListFragment
     */
    FilterPairSelectListener(VideoListFragment videoListFragment) {
        this.owner = videoListFragment;
    }
    /**
     * onPairSelected.
     * @param pairPos
     * @param optionPos
     */
    public final void onPairSelected(int pairPos,
            int optionPos) {
        this.owner.showLoadingDefault();
        this.owner.refreshListView.setVisibility(View.GONE);
        // reload() hands this same query to the loader, so the choice has to be stored in it
        // first.
        this.owner.query.selectCondition(pairPos, optionPos);
        this.owner.reload();
        // 统计筛选点击
        String referer = this.owner.channelId
                + " "
                + ((FilterCondition) this.owner.query
                        .getConditions()
                        .get(pairPos))
                        .getSelectedValue().title;
        // The title is read after selectCondition, so the reported value is the newly selected
        // option of condition pairPos.
        UsageTracker
                .getInstance(this.owner.context)
                .reportSearchEvent(
                        this.owner.context,
                        this.owner.channelId,
                        "filter_click",
                        ((FilterCondition) this.owner.query
                                .getConditions()
                                .get(pairPos))
                                .getSelectedValue().title);
    }
}
