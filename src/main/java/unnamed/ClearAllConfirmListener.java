/*
 * Handles the answer to the clear-all confirmation. Only an OK result calls
 * b(activity).clearHistory() and then o(activity), in that order. Any other ReturnType, and the
 * flag, are ignored.
 */
package unnamed;

import com.baidu.video.browser.BrowserHistoryActivity;
import com.baidu.video.ui.widget.PopupDialog.ReturnType;

public final class ClearAllConfirmListener implements PopupResultListener {
	final BrowserHistoryActivity activity;
	public ClearAllConfirmListener(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}
	public final void onResult(ReturnType returnType, boolean flag) {
        if (returnType == ReturnType.OK) {
            BrowserHistoryActivity.b(activity).clearHistory();
            BrowserHistoryActivity.o(activity);
        }
    }
}
