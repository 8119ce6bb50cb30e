package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class HideLoadingCallback implements PullToRefreshBase.OnPullYListener {
    final VideoListFragment owner;

    HideLoadingCallback(VideoListFragment videoListFragment) {
        owner = videoListFragment;
    }

    @Override
    public final void onHide() {
        // A pull on the list closes the owner's filter panel.
        owner.updateFilterView(false, true);
    }
}
