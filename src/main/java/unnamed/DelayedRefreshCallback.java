/*
 * On pull-to-refresh, has the list fragment's handler process message -10001 after 300
 * milliseconds instead of reloading at once.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DelayedRefreshCallback implements PullToRefreshBase.OnRefreshListener {
    final VideoListFragment owner;

    DelayedRefreshCallback(VideoListFragment videoListFragment) {
        owner = videoListFragment;
    }

    @Override
    public final void onRefresh() {
        owner.handler.sendEmptyMessageDelayed(-10001, 300);
    }
}
