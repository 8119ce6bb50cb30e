/*
 * Runs the playback state machine for a VideoPlaybackHolder on handler messages, reading and
 * writing the holder's fields directly. Message 1 is a progress poll that re-posts itself every
 * 1000 ms. Messages 9 (surface created) and 10 (source set) together gate a single call to c(),
 * made by whichever arrives second. The remaining cases forward completion, errors, cache
 * progress, pause and resume to the holder's uiView, and most of them first check that the player
 * or view is still attached.
 */
package unnamed;

import android.os.Message;

final class PlayerMessageHandler extends WeakMessenger {
    final VideoPlaybackHolder player;

    PlayerMessageHandler(VideoPlaybackHolder holder) {
        player = holder;
    }

    @Override
    public final void onMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 11:
                if (player.uiView != null)
                    player.uiView.onExit();
                return;
            case 1:
                if ((player.player == null) || (player.uiView == null)) {
                    return;
                }
                // Until the view is seekable and h() returns true, the poll only re-posts itself,
                // so the loop keeps running without reporting.
                if (!player.uiView.isSeekable()) {
                    player.handler.postEmptyDelayed(1, 1000L);
                    return;
                }
                if (!player.player.h()) {
                    player.handler.postEmptyDelayed(1, 1000L);
                    return;
                }
                // j() is cached in duration, which pause() and case 4 also read.
                player.duration = player.player.j();
                player.uiView.onProgress(player.player.i(), player.duration);
                player.handler.postEmptyDelayed(1, 1000L);
                return;
            case 2:
                // Calls k() only while a player is still attached.
                if (player.player != null)
                    player.player.k();
                if ((player.player != null) && (player.uiView != null))
                    player.uiView.togglePlayPause();
                return;
            case 3:
                return;
            case 4:
                if (player.player != null) {
                    player.player.d();
                    if (player.uiView != null) {
                        // A duration of 0 means it was never read, so j() is fetched before
                        // completion is reported; sending 1 afterwards restarts the progress poll.
                        if (player.duration == 0)
                            player.duration = player.player.j();
                        player.uiView.onCompletion(player.duration);
                        player.handler.sendEmptyMessage(1);
                    }
                }
                return;
            case 5:
                if ((player.player != null) && (player.uiView != null)) {
                    player.player.k();
                    // arg1 carries the error code; setSource sends 5 with arg1 4 when the source
                    // can't be set, so onError receives 4.
                    player.uiView.onError(message.arg1);
                }
                return;
            case 6:
                // Cases 6 through 8 skip the report when uiView is null.
                if (player.uiView != null)
                    player.uiView.onCacheProgress(message.arg1);
                return;
            case 7:
                if (player.uiView != null)
                    player.uiView.onPause();
                return;
            case 8:
                if (player.uiView != null)
                    player.uiView.onResume();
                return;
            case 9: {
                player.getClass().getName();
                player.surfaceReady = true;
                // needsStart is set by setSource, so a surface that arrives before any source does
                // not start playback; started keeps 9 and 10 from both calling c().
                if ((player.needsStart) && (!player.started)) {
                    player.getClass().getName();
                    player.getClass().getName();
                    String threadId = "" + Thread.currentThread().getId();
                    player.player.c();
                    player.started = true;
                }
                return;
            }
            case 10: {
                player.getClass().getName();
                if ((player.surfaceReady) && (!player.started)) {
                    player.getClass().getName();
                    player.getClass().getName();
                    String threadId = "" + Thread.currentThread().getId();
                    player.player.c();
                    player.started = true;
                }
                return;
            }
        }
    }
}
