/*
 * Delayed hide timers for the player UI, posted by PlayPauseClickListener2. Message 1 hides the
 * overlays if the overlay or bottom bar is showing, and message 2 hides the lock button if it is
 * visible; other codes do nothing.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.baidu.video.player.TestPlayer;

public final class TestPlayerHandler extends WeakMessenger {

	final TestPlayer player;

	public TestPlayerHandler(TestPlayer player) {
		this.player = player;
	}

	@Override
	public final void onMessage(Message message) {
		switch (message.what) {
			default:
				break;

			case 1: {
				if (TestPlayer.getVideoView(player).isOverlayShowing() || TestPlayer.getBottomBar(player).isVisible())
					TestPlayer.setOverlaysVisible(player, false);
				break;
			}

			case 2: {
				if (TestPlayer.getLockScreenView(player).getVisibility() == View.VISIBLE)
					TestPlayer.setLockVisible(player, false);
				break;
			}
		}
	}
}
