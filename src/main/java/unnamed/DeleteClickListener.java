/*
 * Passes every click straight to BrowserHistoryActivity.l with the owning activity; the clicked
 * view is not used.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserHistoryActivity;

public final class DeleteClickListener implements View.OnClickListener {
    final BrowserHistoryActivity activity;
	public DeleteClickListener(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}
	
	public final void onClick(View view) {
        BrowserHistoryActivity.l(activity);
    }
}
