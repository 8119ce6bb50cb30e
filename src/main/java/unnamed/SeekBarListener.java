/*
 * Links the seek bar to the player. Starting a drag calls reset() and shows the seek position
 * label. Each user-driven change seeks to the new progress. Ending the drag calls setBufferTime
 * with the final progress, updates play state and hides the label. The player view hears of seek
 * start and end whether or not a player exists.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.baidu.video.player.PlayerActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PlayerActivity activity;

	public SeekBarListener(PlayerActivity playeractivity) {
		activity = playeractivity;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar sb) {
		if (PlayerActivity.getPlayer(activity) != null) {
			PlayerActivity.getPlayer(activity).setBufferTime(
					PlayerActivity.getSeekBar(activity).getProgress());
			PlayerActivity.updatePlayState(activity, true);
			PlayerActivity.getSeekPositionText(activity).setVisibility(View.GONE);
		}
		if (PlayerActivity.getPlayerView(activity) != null)
			PlayerActivity.getPlayerView(activity).onSeekEnd();
	}

	@Override
	public final void onStartTrackingTouch(SeekBar sb) {
		if (PlayerActivity.getPlayer(activity) != null) {
			PlayerActivity.getPlayer(activity).reset();
			PlayerActivity.getSeekPositionText(activity).setVisibility(View.VISIBLE);
		}
		if (PlayerActivity.getPlayerView(activity) != null)
			PlayerActivity.getPlayerView(activity).onSeekStart();
	}

	@Override
	public final void onProgressChanged(SeekBar sb, int progress,
			boolean fromUser) {
		// Changes with fromUser false, such as setProgress from PlayerControlListener.onProgress,
		// cause no seek.
		if (fromUser && PlayerActivity.getPlayer(activity) != null)
			PlayerActivity.getPlayer(activity).seekTo(progress);
	}
}
