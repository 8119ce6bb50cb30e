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
     * 3 hands the task to the timer's handler.
     */
    @Override
    public final void onClick(View v) {
        PlaybackTimer playbacktimer = PlayerActivity.getPlaybackTimer(activity);
        MediaItem mediaitem = playbacktimer.playQueue.findPrevItem();
        if (mediaitem != null) {
            if (!mediaitem.isLocal() && !playbacktimer.currentItem.isLocal()) {
                mediaitem.asPlayData().resolutionType =
                        playbacktimer.currentItem.asPlayData().resolutionType;
            }
            DownloadTask3 downloadtask = new DownloadTask3(playbacktimer,
                    mediaitem,
                    playbacktimer.album);
            playbacktimer.handler.sendMessage(playbacktimer.handler.obtainObjectMessage(3, downloadtask));
        }
    }
}
