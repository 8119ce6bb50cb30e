/*
 * UI-thread step after a download task is built: a non-null task is started in the presenter's
 * download manager and appended to downloadedTasks, while null does nothing.
 */
package unnamed;

import com.baidu.video.download.task.VideoTask;

/*
 * 开始下载
 */
final class DownloadStartRunnable implements Runnable {
	final DownloadTaskCreateTask creator;
	final VideoTask task;
	
	DownloadStartRunnable(DownloadTaskCreateTask creator, VideoTask task) {
		this.creator = creator;
		this.task = task;
	}
	
	@Override
	public final void run() {
		if (task != null) {
			// 加入下载队列
			creator.presenter.downloadManager.start(task);
			creator.presenter.downloadedTasks.add(task);
		}
	}
	
}
