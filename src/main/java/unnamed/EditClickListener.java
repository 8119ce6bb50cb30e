/*
 * Passes every click straight to BrowserHistoryActivity.j with the owning activity; the clicked
 * view is not used.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserHistoryActivity;

public final  class EditClickListener implements View.OnClickListener {
	final BrowserHistoryActivity activity;
	public EditClickListener(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}
	public final void onClick(View view) {
        BrowserHistoryActivity.j(activity);
    }
}
