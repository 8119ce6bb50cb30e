/*
 * Acts only on the first click after launch. It clears the first-launch flag and removes the
 * guide's background and close button. It then shows the overlays and lock and schedules both to
 * hide after five seconds, through TestPlayerHandler messages 1 and 2.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;
import com.baidu.video.player.TestPlayer;

public final class PlayPauseClickListener2 implements View.OnClickListener {

	final TestPlayer player;

	public PlayPauseClickListener2(TestPlayer player) {
		this.player = player;
	}

	@Override
	public final void onClick(View view) {
		if (TestPlayer.isFirstLaunch(player)) {
			TestPlayer.clearFirstLaunch(player);
			TestPlayer.getMainLayout(player).setBackgroundColor(player.getResources().getColor(R.color.transparent));
			TestPlayer.getGuideCloseButton(player).setVisibility(View.INVISIBLE);
			if (TestPlayer.getController(player).player != null)
				TestPlayer.getController(player).player.isBuffering();
			// Pending hides are cancelled first, so one hide of each kind stays queued and the
			// five-second timer restarts.
			TestPlayer.getHideHandler(player).cancelMessages(1);
			TestPlayer.getHideHandler(player).cancelMessages(2);
			TestPlayer.setOverlaysVisible(player, true);
			TestPlayer.setLockVisible(player, true);
			TestPlayer.getHideHandler(player).postEmptyDelayed(1, 5000L);
			TestPlayer.getHideHandler(player).postEmptyDelayed(2, 5000L);
		}
	}
}
