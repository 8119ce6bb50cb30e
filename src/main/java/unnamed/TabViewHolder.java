/*
 * Holds the two tab text views of a tab row, so a reused row skips findViewById.
 */
package unnamed;

import android.widget.TextView;

final class TabViewHolder {
    TextView normalTab;
    TextView allTab;
    final SearchTabAdapter adapter;

    TabViewHolder(SearchTabAdapter adapter) {
        this.adapter = adapter;
    }
}
