/*
 * Click handler that moves playback to the previous entry in the playback controller's queue. It
 * posts the chosen item to the controller's handler rather than playing it directly.
 */
package unnamed;

import android.view.View;

import com.baidu.video.player.PlayerActivity;

public final class DownloadClickListener3 implements View.OnClickListener {
    final PlayerActivity activity;

    public DownloadClickListener3(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    /**
     * Plays the previous item, carrying the resolution over only between two online items; message
     * 5 hands the task to the timer's handler.
     */
    @Override
    public final void onClick(View v) {
        PlaybackController2 playbacktimer = PlayerActivity.getPlaybackTimer(activity);
        MediaItem mediaitem = playbacktimer.taskManager.findPrevItem();
        // At the start of the list, or when the current item is not found, findPrevItem returns
        // null and the click does nothing.
        if (mediaitem != null) {
            if (!mediaitem.isLocal() && !playbacktimer.taskInfo.isLocal()) {
                mediaitem.asPlayData().resolutionType =
                        playbacktimer.taskInfo.asPlayData().resolutionType;
            }
            PlayInfoHolder downloadtask = new PlayInfoHolder(playbacktimer,
                    mediaitem,
                    playbacktimer.playInfo);
            playbacktimer.handler.sendMessage(playbacktimer.handler.obtainMessageWithObj(5, downloadtask));
        }
    }
}
