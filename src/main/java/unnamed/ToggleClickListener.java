/*
 * Click handler that switches the video between two sizes stored on PlaybackTracker. It flips
 * sizeSwitched and refreshes the view only when the player accepts the new layout, so a failed
 * resize leaves the state unchanged.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.PlayerActivity;

public final class ToggleClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public ToggleClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View v) {
        if (PlayerActivity.getPlaybackTracker(activity) != null) {
            PlaybackTracker playbacktracker = PlayerActivity.getPlaybackTracker(activity);

            // Nothing happens when the tracker is missing or disabled.
            if (playbacktracker.enabled) {
                boolean flag = playbacktracker.player.adjustSpeed(
                        playbacktracker.sizeSwitched ?
                                playbacktracker.firstWidth : playbacktracker.secondWidth,
                        playbacktracker.sizeSwitched ?
                                playbacktracker.firstHeight : playbacktracker.secondHeight);
                if (flag) {
                    playbacktracker.sizeSwitched = !playbacktracker.sizeSwitched;
                    playbacktracker.updateView();
                }
            }
        }
    }
}
