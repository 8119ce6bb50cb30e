/*
 * Handles the answer to the delete-selected confirmation. On OK it calls deleteSelected on
 * m(activity) and then o(activity), in that order. Any other ReturnType, and the flag, are
 * ignored.
 */
package unnamed;

import com.baidu.video.browser.BrowserHistoryActivity;
import com.baidu.video.ui.widget.PopupDialog.ReturnType;

public final class DeleteSelectedConfirmListener implements
		PopupResultListener {
	final BrowserHistoryActivity activity;
	public DeleteSelectedConfirmListener(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}

	public final void onResult(ReturnType returnType, boolean flag) {
              if (returnType == ReturnType.OK) {
            	  BrowserHistoryActivity.m(activity).deleteSelected();
                  BrowserHistoryActivity.o(activity);
              }
         }
}
