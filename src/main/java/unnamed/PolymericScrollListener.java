/*
 * Asks for the next page of product results when the product list reaches its last row, or two
 * rows short of it. This happens only if the loader is idle and the request reports more products.
 * The request is switched to the LOADMORE_POLYMERIC command before it goes to the loader.
 */
package unnamed;

import android.widget.AbsListView;

import com.baidu.video.model.NetRequestCommand;

final class PolymericScrollListener implements AbsListView.OnScrollListener {
    final SearchResultFragment fragment;

    PolymericScrollListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (totalItemCount <= fragment.polymericList.getHeaderViewsCount() + fragment.polymericList.getFooterViewsCount()) {
            return;
        }
        // With 12 rows, a visible range ending at 10 or 12 starts a load, while one ending at 11
        // does not.
        if (lastVisibleItem == (totalItemCount - 2) || lastVisibleItem == totalItemCount) {

            if (!fragment.polymericLoader.isLoading() && fragment.request.hasMoreProducts()) {
                fragment.request.setCommand(NetRequestCommand.LOADMORE_POLYMERIC);
                fragment.polymericLoader.search(fragment.request);
            }
        }

    }
}
