/*
 * Handles the dialog's cancel button: the download is handed to a notification that shows its
 * current percentage, and then the dialog is dismissed.
 */
package unnamed;

import android.view.View;

import com.baidu.vslib.download.DownloadDialog;

public final class DialogCancelClickListener implements
		android.view.View.OnClickListener {

	final DownloadDialog dialog;

	public DialogCancelClickListener(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		DownloadDialog.getDownloadManager(dialog).showNotification(
				DownloadDialog.getDownloadInfo(dialog));
		// The percentage is the progress divided by the maximum, times 100, truncated to an int;
		// 30 of 120 gives 25.
		DownloadDialog.getDownloadManager(dialog)
				.updateNotificationProgress(
						DownloadDialog.getDownloadInfo(dialog),
						(int) ((double) DownloadDialog.getProgressBar(dialog)
								.getProgress()
								/ (double) DownloadDialog.getProgressBar(dialog)
										.getMax() * 100D));
		DownloadDialog.dismissDialog(dialog);
	}
}
