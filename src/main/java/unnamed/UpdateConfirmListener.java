/*
 * Handles the confirm button of the update prompt. It clears the stored ignore flag, saves the
 * current date, and logs the choice as a startup or settings event. It then starts the main
 * download through DownloadManager with a dialog and, if UpdateManager allows, a second extra
 * download, before closing the prompt.
 */
package unnamed;

import android.content.DialogInterface;

import com.baidu.vslib.download.DownloadManager;
import com.baidu.vslib.update.UpdateManager;

import java.util.Date;

public final class UpdateConfirmListener implements
		DialogInterface.OnClickListener {
	private final String url;
	final UpdateManager manager;

	public UpdateConfirmListener(final UpdateManager manager,
			final String string) {
		this.manager = manager;
		// URL of the update file, fixed when the listener is created.
		url = string;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Confirming clears any earlier ignore choice before the date is recorded.
		UpdatePrefs.getInstance(UpdateManager.getContext(this.manager)).setIgnoreUpdate(false);
		UpdatePrefs.getInstance(UpdateManager.getContext(this.manager)).setUpdateDate(new Date());

		if (UpdateManager.isStartupCheck()) {
			KirinAgent.logAtStart(UpdateManager.getAppContext(this.manager),
					KirinConfig.sourceCache, UpdateManager.getLogLabel(this.manager),
					UpdateManager.getLogValue(this.manager));
		} else {
			KirinAgent.logAtSetting(UpdateManager.getAppContext(this.manager),
					KirinConfig.sourceCache, UpdateManager.getLogLabel(this.manager),
					UpdateManager.getLogValue(this.manager));
		}

		// The request takes AppInfo.downloadDir as its target and carries the manager's update
		// info and notification, which DownloadTask later uses for the file name, texts and
		// progress view.
		DownloadRequest updateRequest = new DownloadRequest(this.url, AppInfo.downloadDir,
				UpdateManager.getUpdateInfo(this.manager), UpdateManager.getNotification(this.manager));
		DownloadManager.getInstance(UpdateManager.getAppContext(this.manager)).startDownloadWithDialog(
				updateRequest, UpdateManager.getDownloadMode(this.manager));
		// 满足条件时再下载附加的请求
		if (UpdateManager.shouldDownloadExtra(this.manager) && UpdateManager.isExtraReady(this.manager)
				&& UpdateManager.getExtraRequest(this.manager) != null) {
			// The extra request starts only when all three checks pass; the null check keeps a
			// missing request from reaching DownloadManager.
			DownloadManager.getInstance(UpdateManager.getAppContext(this.manager)).
				startDownloadWithDialog(UpdateManager.getExtraRequest(this.manager),
					UpdateManager.getDownloadMode(this.manager));
		}
		
		// The prompt is closed only after both downloads have been handed off.
		dialog.dismiss();
	}
}
