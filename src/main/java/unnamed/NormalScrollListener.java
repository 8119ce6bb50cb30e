/*
 * Asks for the next page of plain results when the plain list is scrolled to its last row, or to
 * two rows short of it. This happens only if the fragment's polymericLoader is idle and the
 * request reports more plain results. The request's command is set to LOADMORE before it is passed
 * to that loader.
 */
package unnamed;

import android.widget.AbsListView;

import com.baidu.video.model.NetRequestCommand;

final class NormalScrollListener implements AbsListView.OnScrollListener {
    final SearchResultFragment fragment;

    NormalScrollListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        // A list holding only header and footer rows has no data yet, so scrolling it starts no
        // load.
        if (totalItemCount <= fragment.normalList.getHeaderViewsCount() + fragment.normalList.getFooterViewsCount()) {
            return;
        }
        if (lastVisibleItem == (totalItemCount - 2) || lastVisibleItem == totalItemCount) {

            if (!fragment.polymericLoader.isLoading() && fragment.request.hasMoreNormal()) {
                fragment.request.setCommand(NetRequestCommand.LOADMORE);
                fragment.polymericLoader.search(fragment.request);
            }
        }
    }
}
