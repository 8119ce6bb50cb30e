/*
 * Pull-to-refresh handler for the nearby-city list. It reports a stats click, then posts -10001,
 * which makes the fragment reload the first page 300 ms later.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final NearbyWholeCityFragment fragment;
    
    RefreshListener(NearbyWholeCityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        StatsHelper.getInstance();
        StatsHelper.reportRadarClick(fragment.context, 10071);
        fragment.handler.sendEmptyMessageDelayed(-10001, 300);
    }
}
