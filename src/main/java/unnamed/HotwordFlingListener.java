/*
 * When a fling of the hot-word flow ends, hides the soft keyboard that serves the fragment's
 * keyword input.
 */
package unnamed;

final class HotwordFlingListener implements OnFlingCompleteListener {

        final SearchFragment fragment;

        HotwordFlingListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onFlingComplete() {
            this.fragment.hideKeyboard(this.fragment.keywordInput);
        }
    }
