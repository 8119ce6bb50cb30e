/*
 * Caches a history row's three views in the row's tag so recycled rows skip repeated findViewById
 * calls.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class HistoryViewHolder {
    final HistoryListAdapter owner;

    HistoryViewHolder(HistoryListAdapter historyListAdapter) {
	this.owner = historyListAdapter;
    }

    TextView title;
    TextView watchedTick;
    ImageView icon;
}
