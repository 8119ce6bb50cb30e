/*
 * Caches a group row's title and count views for a BrowserHistoryAdatper; the byte constructor
 * ignores its argument and delegates to the private one.
 */
package unnamed;

import android.widget.TextView;

import com.baidu.video.browser.BrowserHistoryAdatper;

public final class GroupViewHolder {
	final BrowserHistoryAdatper adapter;
	public TextView titleView = null;
    public TextView countView = null;

    private GroupViewHolder(BrowserHistoryAdatper adatper) {
		adapter=adatper;
	}

    public GroupViewHolder(BrowserHistoryAdatper adatper, byte dummy) {
		this(adatper);
	}
}
