/*
 * Click handler that closes the player: it pauses and detaches the active player, then finishes
 * the activity and runs the activity's exit hook.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.PlayerActivity;

public final class ExitClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public ExitClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View v) {
        if (PlayerActivity.getPlayer(activity) != null) {
            PlayerActivity.getPlayer(activity).pause();
            // The player's getDuration() value is stored as the task's position before the player
            // reference is cleared.
            PlayerActivity.getPlaybackTimer(activity).taskInfo.position = PlayerActivity.getPlayer(activity).getDuration();
            PlayerActivity.setPlayer(activity, (PlayerController) null);
        }
        activity.finish();
        System.gc();
        PlayerActivity.onExit();
    }
}
