/*
 * Receives the storage broadcasts that message 12 registers it for (unmount, removal, eject). When
 * the current item plays from local or partly downloaded files, it reports code 5 to the listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.video.player.TaskHandler;

final class ConnectivityReceiver extends BroadcastReceiver {

	final PlaybackController2 controller;

	ConnectivityReceiver(PlaybackController2 controller) {
		this.controller = controller;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// sendMessage wraps the code as message 2, so this reaches PlaybackListener.onMessage(5),
		// not MessageHandler's case 5.
		if (controller.taskInfo.isLocal() || controller.taskHandler.state == TaskHandler.State.BigSiteLocal || controller.taskHandler.state == TaskHandler.State.BigSitePart || controller.taskHandler.state == TaskHandler.State.SmallSiteLocal || controller.taskHandler.state == TaskHandler.State.SmallSitePart)
			controller.sendMessage(5);
	}
}
