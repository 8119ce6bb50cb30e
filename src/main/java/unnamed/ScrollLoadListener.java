/*
 * Scroll listener that pages the nearby-city list. When the visible range reaches the end, it
 * shows the footer spinner and asks the loader for the next page.
 */
package unnamed;

import android.widget.AbsListView;

final class ScrollLoadListener implements AbsListView.OnScrollListener {
    final NearbyWholeCityFragment fragment;
    
    ScrollLoadListener(NearbyWholeCityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position. With 22 rows, 15 first and 5 visible, this is 20,
        // which equals 22 − 2 and so triggers a load.
        int lastVisItem = firstVisibleItem + visibleItemCount;
        // Load the next page once the end of the list comes into view
        if (totalItemCount > fragment.listView.getHeaderViewsCount() + fragment.listView.getFooterViewsCount() && (lastVisItem == totalItemCount - 2 || lastVisItem == totalItemCount)) {
            // An idle loader is required, so repeated scroll callbacks do not start a duplicate
            // request.
            if (!fragment.adapter.isLoading() && fragment.dataModel.hasMore()) {
                fragment.footerView.showLoading();
                fragment.adapter.loadMoreVideos(fragment.dataModel);
            }
        }
    }
}
