/*
 * Message handler that drives a VideoPlayer from messages posted by PlayerListener and the player
 * itself. Message 1 is a once-per-second progress tick that reschedules itself. Message 2 follows
 * playback completion, and 4 follows preparation and starts the ticks. Message 5 handles errors by
 * rebuilding the MediaPlayer a limited number of times before reporting. It reads and writes the
 * player's package-private fields directly, sharing that state with the player and its listener.
 */
package unnamed;

import android.os.Message;

final class PlayerHandler extends WeakMessenger {
    final VideoPlayer player;

    PlayerHandler(VideoPlayer videoplayer) {
        player = videoplayer;
    }

    @Override
    public final void onMessage(Message msg) {
        VideoPlayer localVideoPlayer;
        switch (msg.what) {
        case 1:
            VideoPlayer videoplayer = player;

            if (videoplayer.mediaPlayer != null && videoplayer.playbackCallback != null) {
                try {
                    if (videoplayer.mediaPlayer != null) {
                        int i = videoplayer.mediaPlayer.getCurrentPosition();
                        // The position counts as advancing only when it grew since the last tick
                        // and no seek is outstanding. Otherwise the stall counter rises. After
                        // five ticks, about five seconds, without a user pause, the callback is
                        // told that playback paused and that cache progress is 0.
                        if (i > videoplayer.lastPosition && !videoplayer.seekPending) {
                            videoplayer.stallCount = 0;
                            videoplayer.playbackCallback.onResume();
                        } else {
                            videoplayer.stallCount++;
                            if (videoplayer.stallCount >= 5 && !videoplayer.pausedByUser) {
                                videoplayer.playbackCallback.onPause();
                                videoplayer.playbackCallback.onCacheProgress(0);
                            }
                        }
                        videoplayer.lastPosition = i;
                    }
                } catch (Exception ex) {}

                // Progress is reported in whole seconds and is suppressed while the player's
                // seeking flag is set.
                if (videoplayer.playbackCallback.isSeekable() && !videoplayer.seeking) {
                    videoplayer.playbackCallback.onProgress(videoplayer.mediaPlayer
                            .getCurrentPosition() / 1000, 0);
                }
                videoplayer.handler.postEmptyDelayed(1, 1000L);
            }
            break;

        case 2:
            VideoPlayer videoplayer1 = player;

            if (videoplayer1.mediaPlayer != null && videoplayer1.playbackCallback != null) {
                videoplayer1.playbackCallback.togglePlayPause();
            }
            break;

        case 4:
            VideoPlayer videoplayer2 = player;

            if (videoplayer2.mediaPlayer != null && videoplayer2.playbackCallback != null) {
                // MediaPlayer reports milliseconds; dividing by 1000 stores the duration in
                // seconds before it is passed on and the progress ticks begin.
                videoplayer2.duration = videoplayer2.mediaPlayer.getDuration() / 1000;
                videoplayer2.playbackCallback.onCompletion(videoplayer2.duration);
                videoplayer2.handler.sendEmptyMessage(1);
            }
            break;

        case 5:
            localVideoPlayer = player;
            // An unprepared player reports error code 2 and stops here.
            if (!localVideoPlayer.prepared) {
                if (localVideoPlayer.playbackCallback != null) {
                    localVideoPlayer.playbackCallback.onError(2);
                }
                return;
            }
            localVideoPlayer.retryCount = 1 + localVideoPlayer.retryCount;

            // Each message increments retryCount: the first two rebuild the MediaPlayer and reload
            // the URL at the last position, and the third passes msg.arg1 to onError.
            if (localVideoPlayer.retryCount < 3) {
                localVideoPlayer.getClass().getName();
                localVideoPlayer.handler.cancelAll();
                if (localVideoPlayer.playbackCallback != null) {
                    localVideoPlayer.playbackCallback.onPause();
                    localVideoPlayer.playbackCallback.onCacheProgress(0);
                }
                localVideoPlayer.getClass().getName();
                try {
                    if (localVideoPlayer.mediaPlayer != null) {
                        try {
                            localVideoPlayer.mediaPlayer.stop();
                        } catch (Exception e) {
                        }
                        localVideoPlayer.mediaPlayer.reset();
                        localVideoPlayer.mediaPlayer.release();
                    }
                } catch (Exception ex2) {}

                localVideoPlayer.createMediaPlayer();
                localVideoPlayer.mediaPlayer
                        .setDisplay(localVideoPlayer.surfaceHolder);
                // lastPosition is in milliseconds and setSource takes seconds.
                localVideoPlayer.setSource(
                        localVideoPlayer.url,
                        localVideoPlayer.lastPosition / 1000);
                return;

            } else {
                if (localVideoPlayer.mediaPlayer != null
                        && localVideoPlayer.playbackCallback != null) {
                    localVideoPlayer.playbackCallback.onError(msg.arg1);
                    return;
                }
            }

        default:
            return;
        }
    }
}
