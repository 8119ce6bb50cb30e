/*
 * Pull-to-refresh callback for the hotspot list: reports a stat event and asks the owning fragment
 * for a new request, which it ignores while one is loading.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NearbyRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final NearbyFragment owner;

    NearbyRefreshListener(NearbyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        StatsHelper.getInstance();
        StatsHelper.reportRadarClick(owner.context, 10059);
        owner.requestHotspots();
    }
}
