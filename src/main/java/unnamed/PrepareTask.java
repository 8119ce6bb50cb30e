/*
 * Prepares a remote item in the background after startPlay. It has the task handler classify the
 * play data, then stops with the storage prompt (message 10) when local files are needed but no
 * storage exists. For stream or partial states, the network type decides whether to resolve now,
 * prompt first (message 9) or report code 4. Other states play the finished download's file. The
 * resolve steps match ResolveTask, which repeats them after the user accepts the mobile-network
 * prompt.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.event.EventId;
import com.baidu.video.player.TaskHandler;

final class PrepareTask extends AsyncTask {

	final PlaybackController2 controller;

	PrepareTask(PlaybackController2 controller) {
		this.controller = controller;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		PlaybackController2 controller = this.controller;
		PlayData playData = controller.taskInfo.asPlayData();
		// prepare sets taskHandler.state, which every check below reads, so it must run first.
		controller.taskHandler.prepare(playData);
		if (controller.taskInfo.isLocal() || controller.taskHandler.state == TaskHandler.State.BigSiteLocal || controller.taskHandler.state == TaskHandler.State.BigSitePart || controller.taskHandler.state == TaskHandler.State.SmallSiteLocal || controller.taskHandler.state == TaskHandler.State.SmallSitePart) {
			String storageState = Environment.getExternalStorageState();
			// Storage counts as missing only when external storage is neither mounted nor mounted
			// read-only, and StorageManager reports no storage path.
			if (!storageState.equals("mounted")
					&& !storageState.equals("mounted_ro")
					&& StringUtils.isEmpty(StorageManager.getInstance().getStoragePath())) {
				if (controller.handler != null)
					controller.handler.sendEmptyMessage(10);
				// Returning here skips playback entirely; NoSdCardCallback then only cancels.
				return params;
			}
		}
		// BigSitePart is in both this set and the storage check above, so a partial download needs
		// storage and also goes through resolution.
		boolean bPlayLocalOrPart = controller.taskHandler.state == TaskHandler.State.BigSiteStream
				|| controller.taskHandler.state == TaskHandler.State.BigSitePart
				|| controller.taskHandler.state == TaskHandler.State.SmallSiteStream
				|| controller.taskHandler.state == TaskHandler.State.SmallSitePart;
		if (bPlayLocalOrPart) {
			if (NetworkUtils.isMobileNetwork()) {
				// True once the prompt was raised earlier in the session, so playback continues on
				// mobile data without asking again.
				if (controller.resolving) {
					// The resolution list is fetched by tvid only when no formats are known. An
					// empty or failed response leaves the formats as they were.
					if (playData.formats.isEmpty() && playData.tvid != null) {
						String response = HttpUtils.fetchUrlText("http://cache.m.iqiyi.com/mt/" + playData.tvid + "/");
						if (!StringUtils.isEmpty(response)) {
							controller.getClass().getName();
							if (controller.handler != null) {
								WeakRefHandler handler = controller.handler.handler;
								ResolutionParser.parseResponse(response, playData);
								controller.handler.sendEmptyMessage(6);
							}
						}
					}
					ResolutionParser.getCurrentUrl(playData, controller.playInfo);
					HttpUtils.sendPVToPartner(playData);
					playData.logFields();
					controller.startPlayback();
				}
				else {
					// Ask once before playing over a mobile network.
					controller.resolving = true;
					if (controller.handler != null)
						controller.handler.sendMessage(Message.obtain(controller.handler.handler, 9, playData));
				}
			}
			else {
				// Non-mobile networks resolve at once only when NetworkUtils reports high speed.
				// Slower ones report code 4 to listener.onMessage and play nothing.
				if (NetworkUtils.isHighSpeedNetwork()){
					if (playData.formats.isEmpty() && playData.tvid != null) {
						String response = HttpUtils.fetchUrlText("http://cache.m.iqiyi.com/mt/" + playData.tvid + "/");
						if (!StringUtils.isEmpty(response)) {
							controller.getClass().getName();
							if (controller.handler != null) {
								WeakRefHandler handler = controller.handler.handler;
								ResolutionParser.parseResponse(response, playData);
								controller.handler.sendEmptyMessage(6);
							}
						}
					}
					ResolutionParser.getCurrentUrl(playData, controller.playInfo);
					HttpUtils.sendPVToPartner(playData);
					playData.logFields();
					controller.startPlayback();
				} else {
					controller.sendMessage(4);
				}
			}
		}
		else {
			// A finished download plays its saved file, from whichever storage holds it.
			VideoTask task = controller.taskHandler.task;
			// The saved directory is joined to the folder name with no separator added here; only
			// the folder and the file name are split by a slash.
			controller.playUrl(FileUtils.findSavedDir(task) + task.getFolderName() + "/" + task.getFileName());
			controller.reportEvent(EventId.eStartPlay);
		}
		return params;
	}
}
