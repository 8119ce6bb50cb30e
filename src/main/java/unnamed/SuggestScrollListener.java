/*
 * Any change of scroll state in the suggestion list hides the keyboard serving the keyword input
 * and takes focus from that input.
 */
package unnamed;

import android.widget.AbsListView;

final class SuggestScrollListener implements AbsListView.OnScrollListener {

        final SearchFragment fragment;

        SuggestScrollListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            // Runs on every state change, the return to idle included, not only when a scroll
            // starts.
            this.fragment.hideKeyboard(this.fragment.keywordInput);
            this.fragment.keywordInput.clearFocus();
        }

        /**
         * Scroll positions are not used.
         */
        @Override
        public final void onScroll(AbsListView view,
                                   int firstVisibleItem,
                                   int visibleItemCount,
                                   int totalItemCount) {

        }
    }
