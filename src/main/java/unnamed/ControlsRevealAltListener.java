/*
 * On dismissal, cancels pending messages 2 and 1, shows the controls and lock button, and reposts
 * both messages with a 5000 ms delay so the hide countdown starts over.
 */
package unnamed;

import com.baidu.video.player.PlayerActivity;

public final class ControlsRevealAltListener implements DismissCallback {
	final PlayerActivity activity;

	public ControlsRevealAltListener(PlayerActivity playeractivity) {
		activity = playeractivity;
	}

	@Override
	public final void onDismiss() {
		PlayerActivity.getHandler(activity).cancelMessages(2);
		PlayerActivity.getHandler(activity).cancelMessages(1);
		PlayerActivity.setControlsVisible(activity, true);
		PlayerActivity.setLockButtonVisible(activity, true);
		PlayerActivity.getHandler(activity).postEmptyDelayed(1, 5000L);
		PlayerActivity.getHandler(activity).postEmptyDelayed(2, 5000L);
	}
}
