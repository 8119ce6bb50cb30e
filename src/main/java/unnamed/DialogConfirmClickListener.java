/*
 * Handles the dialog's confirm button by flagging the download's controller to stop, then
 * dismissing the dialog.
 */
package unnamed;

import android.view.View;

import com.baidu.vslib.download.DownloadDialog;

public final class DialogConfirmClickListener implements
		android.view.View.OnClickListener {
	final DownloadDialog dialog;

	public DialogConfirmClickListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		DownloadDialog.getDownloadInfo(dialog).controller.stopRequested = true;
		DownloadDialog.dismissDialog(dialog);
	}
}
