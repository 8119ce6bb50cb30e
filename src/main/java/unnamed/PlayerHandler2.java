/*
 * Handles the delayed hide messages posted by the other listeners. what 1 hides the controls when
 * they or the volume popup are showing. what 2 hides the lock button when it is visible. Any other
 * code is ignored.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.player.PlayerActivity;

public final class PlayerHandler2 extends WeakMessenger {
	final PlayerActivity activity;

	public PlayerHandler2(PlayerActivity playeractivity) {
		super();
		activity = playeractivity;
	}

	@Override
	public final void onMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			if (PlayerActivity.isControlsVisible(activity) || PlayerActivity.getVolumeController(activity).isPopupShowing())
				PlayerActivity.setControlsVisible(activity, false);
			break;

		case 2:
			// 0 is View.VISIBLE.
			if (PlayerActivity.getLockButton(activity).getVisibility() == 0) {
				PlayerActivity.setLockButtonVisible(activity, false);
				return;
			}
			break;
		}
	}
}
