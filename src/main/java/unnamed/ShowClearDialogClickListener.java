/*
 * Passes every click straight to BrowserHistoryActivity.n with the owning activity; the view
 * argument is not used.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserHistoryActivity;

public final class ShowClearDialogClickListener implements View.OnClickListener {
	final BrowserHistoryActivity activity;
	public ShowClearDialogClickListener(BrowserHistoryActivity browserHistoryActivity){
		activity=browserHistoryActivity;
	}
	public final void onClick(View view) {
        BrowserHistoryActivity.n(activity);
    }
}
