/*
 * Caches a child row's title and icon views for a BrowserHistoryAdatper; both stay null until
 * assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.video.browser.BrowserHistoryAdatper;

public final class ChildViewHolder {
	final BrowserHistoryAdatper adapter;
	public TextView titleView = null;
    public ImageView iconView = null;

    private ChildViewHolder(BrowserHistoryAdatper adatper) {
		adapter=adatper;
	}

    /**
     * The byte argument is not used; this constructor delegates to the private one.
     */
    public ChildViewHolder(BrowserHistoryAdatper adatper, byte dummy) {
		this(adatper);
	}
}
