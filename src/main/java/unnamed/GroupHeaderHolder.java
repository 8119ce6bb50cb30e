/*
 * Holds a group title, null until set, together with a BrowserHistoryAdatper reference.
 */
package unnamed;

import com.baidu.video.browser.BrowserHistoryAdatper;

public final class GroupHeaderHolder {
	final BrowserHistoryAdatper adapter;

	public GroupHeaderHolder(BrowserHistoryAdatper adatper) {
		adapter=adatper;
	}

	public String title = null;
}
