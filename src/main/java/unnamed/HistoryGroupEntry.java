/*
 * Pairs a title and a URL, both null until assigned, with a BrowserHistoryAdatper reference.
 */
package unnamed;

import com.baidu.video.browser.BrowserHistoryAdatper;

public final class HistoryGroupEntry {
	final BrowserHistoryAdatper adapter;
	public String title = null;
    public String url = null;

    public HistoryGroupEntry(BrowserHistoryAdatper adatper) {
		adapter=adatper;
	}

	
}
