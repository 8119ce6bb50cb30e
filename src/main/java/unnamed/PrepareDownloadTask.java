/*
 * AsyncTask that builds a download task for the video's current play data, then checks the
 * download manager's tasks for one with the same refer. The result goes back through a runnable
 * posted on the loader's handler, which reads isNew to choose between starting the download and an
 * already-exists tip.
 */
package unnamed;

import android.os.AsyncTask;

import com.baidu.video.download.task.VideoTask;

import java.util.List;

final class PrepareDownloadTask extends AsyncTask
{
	/**
	 * Starts true and is cleared only by a refer match in doInBackground, before onPostExecute
	 * runs.
	 */
	boolean isNew = true;
	final VideoLoader owner;
	final VideoItem request;
	PrepareDownloadTask(VideoLoader paramVideoLoader, VideoItem videoitem)
	{
		owner = paramVideoLoader;
		request = videoitem;
	}
	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		VideoTask videotask = DownloadTaskUtils.toVideoTask(request.current, request);
		List list = owner.downloadManager.getAll();
		PlayData playdata = request.current;
		if (list != null && playdata != null)
		{
			// an existing task with the same refer means the video is already downloading
			for (VideoTask existingTask : (List<VideoTask>) list)
			{
				if (playdata.refer.equals(existingTask.getRefer()))
				{
					isNew = false;
					break;
				}
			}
			return videotask;
		}
		// A null task list or null current play data yields null, which the runnable reports as an
		// error.
		return null;
	}

	@Override
	protected final void onPostExecute(Object localObject)
	{
		DownloadTipRunnable localDownloadTipRunnable = new DownloadTipRunnable(this, (VideoTask)localObject);
		owner.handler.post(localDownloadTipRunnable);
	}
}
