/*
 * Dispatches DownloadEvent messages with what 0 to the TaskHandler2 registered for the task's
 * type: errorCode 0 goes to onEvent, any other value to onError, both with the eventId.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 任务通知Handler类
 */
final class NotifyHandler extends Handler {
	NotifyHandler(Looper looper) {
		super(looper);
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			DownloadEvent event = (DownloadEvent) msg.obj;
			TaskHandler2 handler = (TaskHandler2) TaskManager.stateMap.get(event.task.getType());
			// Exceptions, including the one from a type with no registered handler, are printed
			// and swallowed, so the looper keeps handling messages.
			try {
				if(event.errorCode == 0) {
					handler.onEvent(event.eventId, event.task);
				} else {
					handler.onError(event.eventId, event.task);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
}
