/*
 * Pairs a VideoTask, null until assigned, with the inherited selection flag.
 */
package unnamed;

import com.baidu.video.download.task.VideoTask;

public final class DownloadTaskWrapper extends SelectableItem {
	public VideoTask task;

	public DownloadTaskWrapper() {
		task = null;
	}
}
