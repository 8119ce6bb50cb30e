/*
 * Passes every click straight to BrowserHistoryActivity.k with the owning activity; the view
 * argument is not used.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserHistoryActivity;

public final class SelectAllClickListener implements View.OnClickListener {
	final BrowserHistoryActivity activity;
	public SelectAllClickListener(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}
	public final void onClick(View view) {
        BrowserHistoryActivity.k(activity);
    }
}
