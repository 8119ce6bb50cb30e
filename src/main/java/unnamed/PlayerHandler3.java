/*
 * Runs the numeric message codes sent by PlayerController3, PlayerListener3 and SurfaceCallback4,
 * turning them into controller state changes and PlayerListener2 calls. Code 1 is a tick that
 * re-posts itself every second. Codes 9 and 10 together start playback whichever of surface and
 * source comes second, and the rest forward buffering, pause, resume, error, completion and exit
 * events. Any exception is swallowed, so a null player or callback silently ends handling of that
 * message.
 */
package unnamed;

import android.net.TrafficStats;
import android.os.Message;

/**
 *        视频播放器事件
 */

final class PlayerHandler3 extends WeakMessenger {

    final PlayerController3 controller;

    PlayerHandler3(PlayerController3 controller) {
        this.controller = controller;
    }

    @Override
    public final void onMessage(Message msg) {
        try {
            PlayerController3 playerController = controller;
            switch ( msg.what ) {
                case 1: // '\001'
                    // download speed in bytes per second since the last tick
                    long curRxBytes = TrafficStats.getTotalRxBytes();
                    // A counter lower than the stored baseline skips this sample and keeps the old
                    // baseline.
                    if ( curRxBytes >= playerController.lastRxBytes ) {
                        long diffRxBytes = curRxBytes - playerController.lastRxBytes;
                        playerController.lastRxBytes = curRxBytes;
                        long curTime = System.currentTimeMillis();
                        // E.g. 500000 bytes over 2000 ms gives 500000 / 2000 * 1000 = 250000 bytes
                        // per second.
                        playerController.speed = (int) ((double) diffRxBytes / (curTime - playerController.lastSpeedTime) * 1000.0);
                        playerController.lastSpeedTime = curTime;
                        if ( playerController.callback != null )
                            playerController.callback.onCacheSpeed(playerController.bufferCache, playerController.speed);
                    }
                    // Every branch re-posts the tick while player and callback exist, so it runs
                    // until cancelled or until teardown nulls either; progress is sent only for a
                    // seekable callback when player.h() is true.
                    if ( playerController.player != null && playerController.callback != null )
                        if ( playerController.callback.isSeekable() ) {
                            if ( playerController.player.h() ) {
                                playerController.duration = playerController.player.j();
                                playerController.callback.onProgress(playerController.player.i(), playerController.duration);
                                playerController.handler.postEmptyDelayed(1, 1000L);
                            }
                            else {
                                playerController.handler.postEmptyDelayed(1, 1000L);
                            }
                        }
                        else {
                            playerController.handler.postEmptyDelayed(1, 1000L);
                        }
                    break;

                // Sent by PlayerListener3 when playback ran to the end.
                case 2: // '\002'
                    playerController.player.k();
                    if ( playerController.player != null && playerController.callback != null )
                        playerController.callback.togglePlayPause();
                    break;

                case 3: // '\003'
                    if ( playerController.player != null && playerController.callback != null )
                        ;
                    break;

                // Sent right after preparation by PlayerListener3.
                case 11: // '\013'
                    if ( playerController.callback != null )
                        playerController.callback.onExit();
                    break;

                // Sent for info 701 and at the start of each retry.
                case 7: // '\007'
                    playerController.callback.onPause();
                    break;

                // Sent for info 702.
                case 8: // '\b'
                    playerController.callback.onResume();
                    break;

                // Stores the cache value so the next tick reports it with its speed sample.
                case 6: // '\006'
                    playerController.bufferCache = msg.arg1;
                    playerController.callback.onCacheSpeed(msg.arg1, playerController.speed);
                    break;

                // arg1 carries the error code; code 4 comes from load failures and exhausted
                // retries.
                case 5: // '\005'
                    if ( playerController.player != null && playerController.callback != null ) {
                        playerController.player.k();
                        playerController.callback.onError(msg.arg1);
                    }
                    break;

                // Sent on seek completion; duration is read once if still unknown and passed to
                // onCompletion.
                case 4: // '\004'
                    if ( playerController.player != null ) {
                        playerController.player.d();
                        if ( playerController.callback != null ) {
                            if ( playerController.duration == 0 )
                                playerController.duration = playerController.player.j();
                            playerController.callback.onCompletion(playerController.duration);
                        }
                    }
                    break;

                // Surface created: starts only if a source was already set and playback has not
                // begun.
                case 9: // '\t'
                    playerController.surfaceReady = true;
                    if ( playerController.pendingPlay && !playerController.started ) {
                        playerController.player.c();
                        playerController.started = true;
                    }
                    break;

                // Source set: starts only if the surface already exists; the started flag keeps 9
                // and 10 from both starting playback.
                case 10: // '\n'
                    if ( playerController.surfaceReady && !playerController.started ) {
                        playerController.player.c();
                        playerController.started = true;
                    }
                    break;
            }
        }
        catch ( Exception e ) {
        }
    }
}
