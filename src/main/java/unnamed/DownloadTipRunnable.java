/*
 * Posted to the loader's handler once a download check finishes, it shows a short toast for the
 * outcome. No task means a sniffing error, a new task is started with a download tip, and an
 * existing one only gets an already-exists tip.
 */
package unnamed;

import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.download.task.VideoTask;

final class DownloadTipRunnable
implements Runnable
{
	final PrepareDownloadTask task;
	final VideoTask videoTask;
	DownloadTipRunnable(PrepareDownloadTask paramPrepareDownloadTask, VideoTask videotask)
	{
		task = paramPrepareDownloadTask;
		videoTask = videotask;
	}
	@Override
	public final void run()
	{
		if (videoTask != null)
		{
			if (task.isNew)
			{
				Toast.makeText(task.owner.context, R.string.download_tip, 0).show();
				task.owner.downloadManager.start(videoTask);
			}
			else
				Toast.makeText(task.owner.context, R.string.download_exist_tip, 0).show();
		}
		else
			Toast.makeText(task.owner.context, R.string.task_sniffer_error, 0).show();
	}
}
