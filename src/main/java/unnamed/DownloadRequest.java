/*
 * Holds the mutable state of one package download, identified by an id computed from its URL.
 * Other code reads and changes most of its fields directly.
 */
package unnamed;

import android.app.Notification;

import com.baidu.vslib.download.DownloadManager;
import com.baidu.vslib.update.UpdateInfo;

public final class DownloadRequest {

	public DownloadTask controller;
	public int downloadId;
	String fileName;
	public int progress;
	String url;
	/**
	 * A boxed Boolean that starts false and is changed only through setCancelled.
	 */
	public Boolean cancelled;
	public Notification notification;
	private String source;
	public UpdateInfo updateInfo;

	public DownloadRequest(String apkUrl, String packageName,
			DialogStrings dialogStrings, StringProvider stringProvider) {
		downloadId = DownloadManager.getApkHashCode(apkUrl);
		url = apkUrl;
		progress = 0;
		// The folder the package is saved in (callers pass AppInfo.downloadDir).
		fileName = packageName;
		updateInfo = new UpdateInfo(dialogStrings, stringProvider);
		cancelled = Boolean.valueOf(false);
		source = apkUrl;
	}

	public final void setCancelled(Boolean cancelled) {
		this.cancelled = cancelled;
	}
}
