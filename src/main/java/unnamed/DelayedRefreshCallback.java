package unnamed;

final class DelayedRefreshCallback implements RefreshListener3 {
    final VideoListFragment owner;

    DelayedRefreshCallback(VideoListFragment videoListFragment) {
        owner = videoListFragment;
    }

    @Override
    public final void onDelayedRefresh() {
        // Defers the refresh by 300 ms through the owner's handler instead of running it inline.
        owner.handler.sendEmptyMessageDelayed(-10001, 300);
    }
}
