/*
 * On each connectivity broadcast (registered by message 11), asks for confirmation when on a
 * mobile network. The shared resolving flag, also set by PrepareTask, keeps the prompt from
 * repeating.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkChangeReceiver extends BroadcastReceiver {

	final PlaybackController2 controller;

	NetworkChangeReceiver(PlaybackController2 controller) {
		this.controller = controller;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
		// Message 9 carries no play data here, so the resulting prompt starts nothing on OK.
		if (NetworkUtils.isMobileNetwork() && !controller.resolving) {
			controller.resolving = true;
			if (controller.handler != null)
				controller.handler.sendEmptyMessage(9);
		}
    }
}
