/*
 * AsyncTask that builds the download task for one episode off the UI thread, then posts a
 * DownloadStartRunnable to the presenter's handler to start it. Building holds the lock on the
 * presenter's downloadedTasks, which DownloadedEpisodeIndexTask also takes while it rebuilds that
 * list.
 */
package unnamed;

import android.os.AsyncTask;

import com.baidu.video.download.task.VideoTask;

/*
 * 创建缓存任务
 */
final class DownloadTaskCreateTask extends AsyncTask<Void, Void, Object> {
	final VideoDetailPresenter presenter;
	final VideoDetail request;
	final int index;
	
	DownloadTaskCreateTask(VideoDetailPresenter presenter, VideoDetail request, int index) {
		this.presenter = presenter;
		this.request = request;
		this.index = index;
	}
	
	@Override
	protected final Object doInBackground(Void... params) {
		return createTask();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		VideoTask task = (VideoTask) result;
		// 提示信息在UI线程运行
		presenter.handler.post(new DownloadStartRunnable(this, task));
	}
	
	// 创建缓存任务
	private VideoTask createTask() {
		synchronized (presenter.downloadedTasks) {
			VideoTask task = null;
			// Category 1 builds the task from the whole request; any other category uses sub-item
			// number index of the player params.
			if (request.getCategory() == 1) {
				task = DownloadTaskUtils.fromVideoInfo(request);
			} else {
				VideoItem albumInfo = request.getPlayerParams();
				// An index past the end returns null, so the runnable starts nothing; for example,
				// 3 sub-items with index 3 give null.
				if (index >= albumInfo.subItems.size()) {
					return null;
				}
				PlayData item = (PlayData) albumInfo.subItems.get(index);
				task = DownloadTaskUtils.toVideoTask(item, albumInfo);
			}
			return task;
		}
	}
	
}
