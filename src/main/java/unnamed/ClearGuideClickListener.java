/*
 * Hides a pending guide overlay when clicked, then brings the player controls back. It makes the
 * guide background transparent and hides its hint. When a player exists, it also restores the
 * saved stream volume and resyncs the volume controller. It then marks the guide finished, shows
 * the controls and lock button, and restarts both 5000 ms hide messages.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;
import com.baidu.video.player.PlayerActivity;

public final class ClearGuideClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public ClearGuideClickListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks while no guide is pending do nothing.
        if (PlayerActivity.isGuidePending(activity))
        {
            PlayerActivity.getGuideView(activity).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            PlayerActivity.getGuideHint(activity).setVisibility(View.INVISIBLE);
            if (PlayerActivity.getPlayer(activity) != null)
            {
                PlayerActivity.getPlayer(activity).isBuffering();
                // Stream 3 is AudioManager.STREAM_MUSIC. Flag 8 is FLAG_REMOVE_SOUND_AND_VIBRATE,
                // so restoring the volume gives no feedback sound.
                PlayerActivity.getAudioManager(activity).setStreamVolume(3, PlayerActivity.getSavedVolume(activity), 8);
                if (PlayerActivity.getVolumeController(activity) != null)
                    PlayerActivity.getVolumeController(activity).syncVolume();
            }
            PlayerActivity.finishGuide(activity);
            // In PlayerHandler2, what 1 hides the controls and what 2 hides the lock button.
            // Cancelling both before reposting makes each delay count from this click.
            PlayerActivity.getHandler(activity).cancelMessages(1);
            PlayerActivity.getHandler(activity).cancelMessages(2);
            PlayerActivity.setControlsVisible(activity, true);
            PlayerActivity.setLockButtonVisible(activity, true);
            PlayerActivity.getHandler(activity).postEmptyDelayed(1, 5000L);
            PlayerActivity.getHandler(activity).postEmptyDelayed(2, 5000L);
        }
    }
}
