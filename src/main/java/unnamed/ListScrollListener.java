/*
 * Starts paging of normal results as the list scrolls. Once the list holds data rows, reaching
 * close to its end asks the fragment to load more.
 */
package unnamed;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final SearchResultFragment2 fragment;

    ListScrollListener(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int lastItemIndex = firstVisibleItem + visibleItemCount;

        // The check is skipped while only header and footer rows exist, so a list with no data
        // rows never asks for more.
        if (totalItemCount > fragment.listView
                .getHeaderViewsCount()
                + fragment.listView.getFooterViewsCount()) {
            // lastItemIndex counts rows up to and including the last visible one. With 20 rows in
            // total, the call fires at 18 or 20. onScroll fires many times, so loadMore's own
            // isLoading check keeps requests from repeating.
            if (lastItemIndex == totalItemCount - 2
                    || lastItemIndex == totalItemCount) {
                fragment.loadMore();
            }
        }
    }
}
