/*
 * Adapts player callbacks for a VideoPlaybackHolder into messages on that holder's handler, and
 * drives its retry logic. Errors and early completions share one path. It wakes a thread waiting
 * on the holder's lock and counts the failure in pendingSeek. While the network is connected and
 * fewer than three consecutive failures have occurred, it restarts the same URL a little later in
 * the stream; otherwise it sends code 5 with arg 4. A completed seek clears the failure count and
 * applies a pending startPosition once.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;

final class PlaybackEventHandler2 implements OnBufferingUpdateListener2, OnPreparedListener2, OnSeekCompleteListener2,
        OnCompletionListener2, OnErrorListener2, OnInfoListener2, OnPlayingBufferCacheListener {
    final VideoPlaybackHolder controller;

    private PlaybackEventHandler2(final VideoPlaybackHolder vc) {
        this.controller = vc;
    }

    PlaybackEventHandler2(VideoPlaybackHolder vc, byte unused) {
        this(vc);
    }

    @Override
    public final void onPlayingBufferCache(int progress) {
        if (controller.handler != null) {
            controller.handler.sendMessage(controller.handler.obtainMessage(6, progress, 0));
        }
    }

    @Override
    public final void onPrepared() {
        if (controller.handler != null) {
            controller.handler.postEmptyDelayed(1, 500L);
            controller.handler.sendEmptyMessage(11);
        }
        if (controller.player != null) {
            controller.player.d();
        }
    }

    @Override
    public final void onBufferingUpdate(int percent) {
        if (controller.handler != null) {
            controller.handler.sendMessage(controller.handler.obtainMessage(3, percent, 0));
        }
    }

    @Override
    public final boolean onError(int what, int extra) {
        // This runs before the destroyed check, so a waiter on the lock is released even when the
        // holder is already destroyed.
        signalReady();
        if (!controller.destroyed) {
            // pendingSeek counts consecutive failures here. The first two failures retry; the
            // third failure, or any failure while offline, goes to the report branch.
            controller.pendingSeek++;
            if (NetworkUtils.isConnected() && controller.pendingSeek < 3) {
                if (controller.handler != null) {
                    controller.handler.sendMessage(controller.handler.obtainMessage(6, 0, 0));
                }
                if (controller.handler != null) {
                    controller.handler.sendEmptyMessage(7);
                }
                // each retry restarts a little further into the stream
                int resumeAt = controller.player.i() + Math.max(0, (controller.pendingSeek - 1) * 10);
                controller.started = false;
                controller.player.l();
                controller.setSource(controller.currentUrl, resumeAt);
            } else {
                if (controller.handler != null) {
                    controller.handler.sendMessage(controller.handler
                            .obtainMessage(5, 4, 0));
                }
            }
        }
        return true;
    }

    @Override
    public final boolean onInfo(int arg0) {
        if (arg0 == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (controller.handler != null) {
                controller.handler.sendEmptyMessage(7);
            }
        } else if (arg0 == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (controller.handler != null) {
                controller.handler.sendEmptyMessage(8);
            }
        } else if (arg0 == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
            Toast.makeText(VideoApplication.getInstance(), R.string.play_droping, Toast.LENGTH_SHORT).show();
        }
        // Returns false for every code, including the three that are acted on above.
        return false;
    }

    @Override
    public final void onSeekComplete(int position) {
        // A completed seek means playback recovered, so the failure count restarts at 0 and
        // prepared is set before message 4 is sent.
        controller.pendingSeek = 0;
        controller.prepared = true;
        if (controller.handler != null) {
            controller.handler.sendEmptyMessage(4);
        }
        // startPosition is passed to a() once and then cleared, so later seeks do not repeat it.
        if (controller.startPosition != 0) {
            if (controller.player != null) {
                controller.player.a(controller.startPosition);
            }
            controller.startPosition = 0;
        }
    }

    private void signalReady() {
        // prepared and stopped are written under the holder's lock before notify, so a thread
        // waiting on that lock sees both values when it wakes; notify wakes only one waiter.
        synchronized (controller.lock) {
            controller.prepared = false;
            controller.stopped = true;
            controller.lock.notify();
        }
    }

    @Override
    public final void onCompletion() {
        signalReady();
        // destroyed is read once, after signalReady; a destroyed holder gets neither a retry nor a
        // report.
        boolean destroyed = controller.destroyed;
        try {
            if (!destroyed) {
                // Equal values from i() and j() are taken as a normal end: savedPosition resets to
                // 0 and message 2 is sent. Unequal values take the same retry path as onError.
                if (controller.player.i() == controller.player.j()) {
                    controller.savedPosition = 0;
                    if (controller.handler != null) {
                        controller.handler.sendEmptyMessage(2);
                    }
                } else {
                    controller.pendingSeek++;
                    if (NetworkUtils.isConnected() && controller.pendingSeek < 3) {
                        if (controller.handler != null) {
                            controller.handler.sendMessage(controller.handler.obtainMessage(6, 0,
                                    0));
                        }
                        if (controller.handler != null) {
                            controller.handler.sendEmptyMessage(7);
                        }
                        // each retry restarts a little further into the stream
                        int resumeAt = controller.player.i() + Math.max(0, (controller.pendingSeek - 1) * 10);
                        controller.started = false;
                        controller.player.l();
                        controller.setSource(controller.currentUrl, resumeAt);
                    } else {
                        if (controller.handler != null) {
                            controller.handler.sendMessage(controller.handler.obtainMessage(5,
                                    4, 0));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
