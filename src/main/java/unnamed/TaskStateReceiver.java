/*
 * Listens for download-engine broadcasts about a video task and forwards those about the task the
 * handler currently holds. The intent carries the task under "videotask" and the notice type under
 * "videotask_notify". Type 4 reports an error, 1 a ready p2p handle and 5 a name, and other types
 * are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.player.TaskHandler;

public final class TaskStateReceiver extends BroadcastReceiver {

	final TaskHandler handler;

	public TaskStateReceiver(TaskHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		VideoTask videoTask = intent.getParcelableExtra("videotask");
		// Tasks without a non-blank key are ignored, as is every broadcast while the handler holds
		// no task, for example after startPlayback clears it for a download URL.
		if (videoTask != null && videoTask.getKey() != null && videoTask.getKey().trim().length() > 0) {
			if (handler.task == null)
				return;
			// A missing notice type is treated as 5.
			int notify = intent.getIntExtra("videotask_notify", 5);
			if (videoTask.getKey().equals(handler.task.getKey())) {
				switch (notify) {
					default:
						break;

					case 4:
						handler.getClass().getName();
						// The received copy replaces the held task, so later reads see its latest
						// state.
						handler.task = videoTask;
						// Error code 2 maps to 251; any other code is offset by 200, so 3 becomes
						// 203.
						if (handler.task.getErrorCode() == 2) {
							if (handler.listener != null)
								handler.listener.onError("", 251);
						}
						else {
							int errorCode = handler.task.getErrorCode();
							handler.getClass().getName();
							if (handler.listener != null)
								handler.listener.onError("", errorCode + 200);
						}
						break;

					case 1:
						handler.getClass().getName();
						handler.task = videoTask;
						if (handler.task.getP2pHandle() != 0L) {
							handler.playUrl(String.format("p2p://%d", handler.task.getP2pHandle()));
							break;
						}
						if (handler.listener != null)
							handler.listener.onError("", 250);
						break;

					case 5:
						handler.getClass().getName();
						if (handler.listener != null)
							handler.listener.onPlayUrl(videoTask.getName());
						break;
				}
			}
		}
	}
}
