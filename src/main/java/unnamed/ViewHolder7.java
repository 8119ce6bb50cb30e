/*
 * Package-private holder that caches a bookmark row's check icon, bookmark icon, site view and
 * address view. HistoryListAdapter2.getView stores one in each row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder7 {

	final HistoryListAdapter2 adapter;
	public ImageView selectedIcon = null;
    public ImageView bookmarkIcon = null;
    public TextView siteView = null;
    public TextView addrView = null;

    private ViewHolder7(HistoryListAdapter2 adapter) {
		this.adapter = adapter;
	}

	ViewHolder7(HistoryListAdapter2 adapter, byte dummy) {
		this(adapter);
	}
}
