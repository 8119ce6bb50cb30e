package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Waits 300 ms after a pull before posting the refresh message that RecommendFragment handles.
 */
final class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final RecommendFragment activity;

    RecommendRefreshListener(RecommendFragment paramRecommendFragment) {
        activity = paramRecommendFragment;
    }

    @Override
    public final void onRefresh() {
        activity.handler.sendEmptyMessageDelayed(-10002, 300L);
    }
}
