/*
 * Background task that rebuilds the presenter's downloadedTasks from the download manager. It
 * fills the caller's indices list with the positions of episodes whose refer matches a task's
 * refer, then sends message what 1 to the presenter's handler. The rebuild holds the
 * downloadedTasks lock, which DownloadTaskCreateTask shares.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.download.task.VideoTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * 加载已经开始缓存的任务
 */
final class DownloadedEpisodeIndexTask extends BackgroundTask {
	final VideoDetailPresenter presenter;
	final List indices;
	final VideoDetail request;
	
	DownloadedEpisodeIndexTask(VideoDetailPresenter presenter, List indices, VideoDetail request) {
		this.presenter = presenter;
		this.indices = indices;
		this.request = request;
	}
	
	@Override
	public final void doWork() {
		synchronized (presenter.downloadedTasks) {
			presenter.downloadedTasks.clear();
			List dataList = presenter.downloadManager.getAll();
			if (dataList != null) {
				presenter.downloadedTasks.addAll(dataList);
			}
			
			indices.clear();
			List sub = request.getPlayerParams().subItems;
			// With no sub-items, the current item is placed in a one-element list, so a single
			// video that has been downloaded maps to index 0.
			if (sub == null || sub.size() == 0) {
				sub = new ArrayList();
				sub.add(request.getPlayerParams().current);
			}
			
			Iterator iterator = presenter.downloadedTasks.iterator();
			while (iterator.hasNext()) {
				VideoTask task = (VideoTask) iterator.next();
				int i = 0;
				// Positions can repeat: if two tasks share one refer, each adds the same index.
				for (; i < sub.size(); i++) {
					PlayData item = (PlayData) sub.get(i);
					if (item.refer.equals(task.getRefer())) {
						String log = "int download task.refer=" + item.refer;
						indices.add(i);
					}
				}
			}
		}
		presenter.handler.sendMessage(Message.obtain(presenter.handler, 1));
	}
	
}
