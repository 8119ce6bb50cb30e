/*
 * Applies a sort choice from the video list. It hides the filter panel and the list, sets the
 * query's sort field from the chosen order, reloads, then reports the choice to statistics.
 */
package unnamed;

import android.view.View;

final class ResultItemClickListener implements OnPositionSelectedListener {
    final VideoListFragment owner;

    ResultItemClickListener(VideoListFragment videoListFragment) {
        owner = videoListFragment;
    }

    @Override
    public final void onPositionSelected(int pos) {
        owner.updateFilterView(false, false);
        owner.refreshListView.setVisibility(View.GONE);
        // Only an in-range position changes the order field or is reported to statistics.
        if (pos >= 0 && pos < owner.orders.size()) {
            owner.query.setSortValue(((FilterCondition) owner.orders.get(pos)).field);
        }
        owner.reload();
        // reload runs even for an out-of-range position, which keeps the current sort; only the
        // statistics report is skipped.
        if (pos < 0 || pos >= owner.orders.size()) {
            return;
        }
        String desc = owner.channelId + " " +
                ((FilterCondition) owner.orders.get(pos)).name;
        StatsHelper.getInstance();
        StatsHelper.reportStringEvent(owner.context, owner.channelId +
                "_" +
                ((FilterCondition) owner.orders.get(pos)).name + "点击");
    }
}
