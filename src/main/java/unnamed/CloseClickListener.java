/*
 * Finishes BrowserHistoryActivity on click without calling setResult, unlike the row listeners
 * that return URL_RESULT.
 */
package unnamed;

import android.view.View;

import com.baidu.video.browser.BrowserHistoryActivity;

public final class CloseClickListener implements View.OnClickListener {
	
	final BrowserHistoryActivity activity;
	
	public CloseClickListener(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}
	public void onClick(View view) {
            activity.finish();
    }
}
