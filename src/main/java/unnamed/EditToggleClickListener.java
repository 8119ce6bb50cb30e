/*
 * Passes the negation of h(activity) to b, then reads h again and passes it to c, so c gets
 * whatever h returns after b has run.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserHistoryActivity;

public final class EditToggleClickListener implements
		View.OnClickListener {
	
	final BrowserHistoryActivity activity;
	public EditToggleClickListener(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}

	public final void onClick(View view) {
        BrowserHistoryActivity.b(activity,! BrowserHistoryActivity.h(activity));
        BrowserHistoryActivity.c(activity, BrowserHistoryActivity.h(activity));
    }
}
