/*
 * Takes tab clicks passed on by the tab adapter and switches the fragment to the tab named by the
 * clicked view's String tag.
 */
package unnamed;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    final SearchResultFragment2 fragment;

    TagClickListener(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        String tag = (String) v.getTag();
        fragment.switchTab(tag);
    }
}
