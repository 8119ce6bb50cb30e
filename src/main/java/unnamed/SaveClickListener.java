/*
 * Click handler that saves playback progress by calling persist() on the playback controller's
 * task manager.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.PlayerActivity;

public final class SaveClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public SaveClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View v) {
        PlayerActivity.getPlaybackTimer(activity).taskManager.persist();
    }
}
