/*
 * Click handler that toggles the player's menu panel: it hides the panel when it is showing and
 * shows it otherwise; playback itself is untouched.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.PlayerActivity;

public final class PlayPauseClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public PlayPauseClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View v) {
        if (PlayerActivity.getMenuPanel(activity).isShowing())
            PlayerActivity.getMenuPanel(activity).hide();
        else
            PlayerActivity.getMenuPanel(activity).show();
    }
}
