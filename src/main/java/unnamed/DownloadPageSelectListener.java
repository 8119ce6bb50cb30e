/*
 * Forwards an item selection on a download page to the page's selection callback, if one is set.
 * Only the selected index is passed on.
 */
package unnamed;

import com.baidu.video.ui.widget.DownloadPageView;

public final class DownloadPageSelectListener implements ItemSelectListener {
    final DownloadPageView page;

    public DownloadPageSelectListener(DownloadPageView downloadPageView) {
        page = downloadPageView;
    }

    @Override
    public final void onItemSelected(int index) {
        if (DownloadPageView.getSelectionCallback(page) != null) {
            SelectionCallback cb = DownloadPageView.getSelectionCallback(page);
            DownloadPageView.getCurrentPage(page);
            cb.onSelect(index);
        }
    }
}
