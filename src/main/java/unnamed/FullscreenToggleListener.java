/*
 * On click, passes the player's isBuffering() result to PlayerActivity.updatePlayState. With no
 * player the click is ignored.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.PlayerActivity;

public final class FullscreenToggleListener implements View.OnClickListener {
	final PlayerActivity activity;

	public FullscreenToggleListener(final PlayerActivity playeractivity) {
		activity = playeractivity;
	}

	@Override
	public final void onClick(View view) {
		if (PlayerActivity.getPlayer(activity) != null) {
			boolean isFullscreen = PlayerActivity.getPlayer(activity)
					.isBuffering();
			PlayerActivity.updatePlayState(activity, isFullscreen);
		}
	}
}
