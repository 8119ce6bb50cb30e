package unnamed;

/**
 * Waits 300 ms after a pull before posting the refresh message that RecommendFragment handles.
 */
final class RefreshListener implements RefreshCallback {
    final RecommendFragment activity;

    RefreshListener(RecommendFragment paramRecommendFragment) {
        activity = paramRecommendFragment;
    }

    @Override
    public final void onRefresh() {
        activity.handler.sendEmptyMessageDelayed(-10002, 300L);
    }
}
