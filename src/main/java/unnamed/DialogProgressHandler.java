/*
 * Refreshes the download dialog's text labels from its progress bar whenever a message arrives. It
 * shows the sizes as "done/total" and a whole-number percentage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.baidu.vslib.download.DownloadDialog;

import java.lang.ref.WeakReference;

public final class DialogProgressHandler extends Handler {

	/**
	 * Held weakly so that pending messages do not keep a closed dialog alive; once the dialog is
	 * collected, messages are ignored.
	 */
	private final WeakReference dialogRef;

	public DialogProgressHandler(DownloadDialog dialog) {
		dialogRef = new WeakReference(dialog);
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		DownloadDialog dialog = (DownloadDialog) dialogRef.get();
		if (dialog != null) {
			int progress = DownloadDialog.getProgressBar(dialog).getProgress();
			int max = DownloadDialog.getProgressBar(dialog).getMax();
			DownloadDialog.getNumberText(dialog).setText(
					String.format("%1s/%2s", new Object[] { StringUtils.formatSize(progress),
							StringUtils.formatSize(max) }));
			// The percentage is truncated: 50 of 200 shows "25%".
			DownloadDialog.getPercentText(dialog).setText(
					(new StringBuilder(String.valueOf(
							(int) ((double) progress / (double) max * 100D)))).append(
							"%").toString());
		}
	}
}
