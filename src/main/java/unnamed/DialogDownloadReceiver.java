/*
 * Receives download broadcasts and applies them to one dialog. Only intents whose download-id
 * extra matches the dialog's download are handled. The action then picks whether to update the
 * progress, dismiss the dialog or set the file size.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.vslib.download.DownloadDialog;

public final class DialogDownloadReceiver extends BroadcastReceiver {
	final DownloadDialog dialog;

	public DialogDownloadReceiver(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	public final void onReceive(Context context, Intent intent) {
		// A missing id extra reads as 0, so such an intent matches only a download whose id is 0.
		if (DownloadDialog.getDownloadInfo(dialog).downloadId == intent
				.getIntExtra("com.baidu.vslib.download.intent_extra.downloadInfo_id",
						0))
			if (intent.getAction().equals(
					"com.baidu.vslib.download.download_dialog.update_dialog_progressbar"))
				dialog.updateProgress(intent
						.getIntExtra("com.baidu.vslib.download.intent_extra.rate",
								0));
			else if (intent.getAction().equals(
					"com.baidu.vslib.download.download_dialog.finish_dialog"))
				DownloadDialog.dismissDialog(dialog);
			else if (intent.getAction().equals(
					"com.baidu.vslib.download.download_dialog.set_file_size"))
				DownloadDialog.applyProgress(
						dialog,
						intent.getIntExtra(
								"com.baidu.vslib.download.intent_extra.file_size",
								0));
	}
}
