/*
 * UI-thread follow-up to DownloadTaskLoader. A null task shows the sniffer-error toast. A new task
 * shows the download tip and is started in the app's download manager, while an existing task only
 * shows the already-exists toast.
 */
package unnamed;

import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;

// 提示信息：开始缓存或任务已经存在
final class DownloadTipRunnable3 implements Runnable {
	final DownloadTaskLoader loader;
	final VideoTask task;
	
	DownloadTipRunnable3(DownloadTaskLoader loader, VideoTask task) {
		this.loader = loader;
		this.task = task;
	}
	
	@Override
	public final void run() {
		if (task != null) {
			if (loader.isNewTask) {
				// 开始缓存提示
				Toast.makeText(loader.outer.activity, R.string.download_tip, Toast.LENGTH_SHORT)
						.show();
				
				// 加入下载队列
				VideoApplication.getInstance().getDownloadManager().start(task);
			} else {
				// 任务已经存在提示
				Toast.makeText(loader.outer.activity, R.string.download_exist_tip, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// 提示失败信息
			Toast.makeText(loader.outer.activity, R.string.task_sniffer_error, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
