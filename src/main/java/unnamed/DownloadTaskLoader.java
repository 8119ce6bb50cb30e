/*
 * AsyncTask for the nearby-video screen that turns the album's current item into a download task
 * in the background. It checks the download manager for a task with the same url and records the
 * answer in isNewTask. DownloadTipRunnable3 reads that flag after it is posted to the fragment's
 * handler.
 */
package unnamed;

import android.os.AsyncTask;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;

import java.util.List;

/*
 * 任务加载
 */
final class DownloadTaskLoader extends AsyncTask<Void, Void, Object> {
	final NearbyVideoFragment outer;
	final VideoItem album;
	
	// 是否是新任务
	boolean isNewTask = true;
	
	DownloadTaskLoader(NearbyVideoFragment ui, VideoItem albumInfo) {
		outer = ui;
		album = albumInfo;
	}
	
	@Override
	protected final Object doInBackground(Void... params) {
		VideoTask newTask = null;
		VideoTask task = DownloadTaskUtils.toVideoTask(album.current, album);
		List<VideoTask> all = VideoApplication.getInstance().getDownloadManager().getAll();
		PlayData data = album.current;
		// The task is returned only when both the manager's list and the current item are
		// non-null; otherwise the result is null, and the tip runnable reports it as a failure.
		if (all != null) {
			if (data != null) {
				for (VideoTask videoTask : all) {
					String url = data.url;
					if (url.equals(videoTask.getUrl())) { // 任务已经存在
						isNewTask = false;
						break;
					}
				}
				newTask = task;
			}
		}
		return newTask;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		final VideoTask task = (VideoTask) result;
		// 提示信息在UI线程运行
		outer.handler.post(new DownloadTipRunnable3(this, task));
	}
	
}
