/*
 * Runs the player commands and MediaPlayer events for SystemVideoPlayer on its control
 * HandlerThread, reading and writing the owner's fields directly. It handles codes 1, 2, 4, 5, 8,
 * 9, 10, 11, 12, 13, 16 and 17 and ignores all others. The flags released, prepared, surfaceReady
 * and startPending form the state that these codes advance. Message 1 is a tick that reschedules
 * itself every second: it samples download speed and position, detects stalls and posts progress.
 * Listener calls go through Runnables posted to the container, so they run on that view's UI
 * thread.
 */
package unnamed;

import android.net.TrafficStats;
import android.os.Looper;
import android.os.Message;

final class PlayerMessageHandler2 extends WeakMessenger {
    final SystemVideoPlayer owner;

    PlayerMessageHandler2(SystemVideoPlayer owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void onMessage(Message message) {
        SystemVideoPlayer owner = this.owner;
        int code = message.what;
        switch (code) {
            default:
                break;
            case 13: {
                // release the player but keep the control thread alive
                owner.getClass().getName();
                // The released check makes a repeated 13 a no-op. cancelAll also removes any
                // queued tick.
                if (!owner.released) {
                    if (owner.mediaPlayer != null) {
                        owner.mediaPlayer.release();
                    }
                    // With mediaPlayer null, the tick in case 1 stops rescheduling, and the
                    // getters in SystemVideoPlayer return their defaults.
                    owner.mediaPlayer = null;
                    if (owner.handler != null) {
                        owner.handler.cancelAll();
                    }
                    owner.progressPercent = 0;
                    owner.baselineRxBytes = 0;
                    owner.speed = 0;
                    // released blocks prepareSource and most cases below until createPlayer clears
                    // it.
                    owner.released = true;
                    owner.prepared = false;
                    owner.surfaceReady = false;
                }
                break;
            }
            case 9: {
                // seek, position in milliseconds in arg1
                int msec = message.arg1;
                // A seek is dropped unless a prepared player exists. MediaPlayer reports the
                // result through onSeekComplete, which comes back here as 16.
                if (!owner.released && owner.prepared) {
                    if (owner.mediaPlayer != null) {
                        owner.mediaPlayer.seekTo(msec);
                    }
                }
                break;
            }
            case 16: {
                // seek finished
                if (!owner.released) {
                    // Clearing seeking lets the tick count forward movement as progress again, and
                    // clearing suspended re-enables PositionUpdateTask. start() resumes playback
                    // both after a user seek and after the startPosition seek from case 4.
                    owner.seeking = false;
                    owner.suspended = false;
                    if (owner.mediaPlayer != null) {
                        owner.mediaPlayer.start();
                    }
                }
                break;
            }
            case 11: {
                // Replaces mediaPlayer with a new instance and clears released, prepared and
                // pendingResume.
                owner.createPlayer();
                break;
            }
            case 12: {
                owner.getClass().getName();
                if (!owner.released) {
                    if (owner.mediaPlayer != null && owner.prepared) {
                        // Stores the position in seconds only if at least 5 seconds remain. With
                        // duration 120, position 115 is saved (115 + 5 = 120), but 116 is not,
                        // which leaves the earlier savedPosition in place.
                        int position = owner.mediaPlayer.getCurrentPosition() / 1000;
                        if (position + 5 <= owner.duration) {
                            owner.savedPosition = position;
                        }
                        if (owner.mediaPlayer != null) {
                            owner.mediaPlayer.stop();
                        }
                        // Clearing prepared and surfaceReady means a later 10 waits for a fresh
                        // surface-created 8 before preparing.
                        owner.progressPercent = 0;
                        owner.baselineRxBytes = 0;
                        owner.speed = 0;
                        owner.prepared = false;
                        owner.surfaceReady = false;
                    }
                }
                break;
            }
            case 10: {
                // start once the surface exists
                if (owner.surfaceReady) {
                    owner.prepareSource();
                } else {
                    // The source stays pending, and case 8 starts preparation when the surface
                    // arrives.
                    owner.startPending = true;
                }
                break;
            }
            case 1: {
                // periodic progress and download speed check
                if (owner.mediaPlayer != null && owner.listener != null) {
                    long bytes = TrafficStats.getTotalRxBytes();
                    // The speed sample is skipped when the total received-bytes counter is below
                    // the last reading, so delta is never negative.
                    if (bytes >= owner.lastRxBytes) {
                        long delta = bytes - owner.lastRxBytes;
                        owner.lastRxBytes = bytes;
                        long now = System.currentTimeMillis();
                        double dt = now - owner.lastSampleTime;
                        // Bytes per millisecond times 1000 gives bytes per second: 300000 bytes
                        // over 1500 ms gives 200000.
                        owner.speed = (int) ((((double) delta / dt) * 1000.0d));
                        owner.lastSampleTime = now;
                        owner.getClass().getName();
                        String trace = "speed " + owner.speed;
                    }
                    try {
                        int position = owner.mediaPlayer.getCurrentPosition();
                        // Forward movement while not seeking counts as playing. It resets the
                        // stall count and stall byte mark and posts buffering end; this happens on
                        // every such tick.
                        if (position > owner.lastPosition && !owner.seeking) {
                            owner.stallCount = 0;
                            owner.notifyBufferingEnd();
                            owner.progressPercent = 0;
                            owner.stallRxBytes = 0;
                        } else {
                            owner.stallCount++;
                            // Two ticks in a row without forward movement mark a stall unless
                            // paused is set. A seek in progress also counts as no movement.
                            if (owner.stallCount >= 2 && !owner.paused) {
                                // stallRxBytes is fixed at the first stalled tick, so the estimate
                                // after preparation counts the bytes received since the stall
                                // began.
                                if (owner.stallRxBytes == 0) {
                                    owner.stallRxBytes = TrafficStats.getTotalRxBytes();
                                }
                                owner.notifyBufferingStart();
                                // estimate a loading percentage from received bytes, flattening near 100
                                if (!owner.prepared) {
                                    // Before preparation, the raw value is the bytes received
                                    // since prepareSource's baseline, per 15000. 900000 bytes
                                    // gives 60, which is kept as is. 1800000 bytes gives 120,
                                    // which the 105 band maps to (120-85)/10+85 = 88.
                                    owner.progressPercent = (int) ((((double) (bytes - owner.baselineRxBytes))
                                            * 100.0d / 1500000.0d));
                                    if (owner.progressPercent >= 575) {
                                        // The higher bands divide the overshoot by larger
                                        // divisors, so the value grows slowly past 95: raw 575
                                        // gives 98, and raw 1535 gives 99.
                                        owner.progressPercent = ((owner.progressPercent - 98) / 960) + 98;
                                    } else if (owner.progressPercent >= 335) {
                                        owner.progressPercent = ((owner.progressPercent - 97) / 480) + 97;
                                    } else if (owner.progressPercent >= 215) {
                                        owner.progressPercent = ((owner.progressPercent - 96) / 240) + 96;
                                    } else if (owner.progressPercent >= 190) {
                                        owner.progressPercent = ((owner.progressPercent - 95) / 120) + 95;
                                    } else if (owner.progressPercent >= 135) {
                                        owner.progressPercent = ((owner.progressPercent - 90) / 20) + 90;
                                    } else if (owner.progressPercent >= 105) {
                                        owner.progressPercent = ((owner.progressPercent - 85) / 10) + 85;
                                    } else if (owner.progressPercent >= 80) {
                                        owner.progressPercent = ((owner.progressPercent - 80) / 5) + 80;
                                    }
                                } else {
                                    // After preparation, the raw value is the bytes received since
                                    // the stall began, per 5000. 750000 bytes gives 150, which the
                                    // 135 band maps to (150-90)/40+90 = 91.
                                    owner.progressPercent = (int) ((((double) (bytes - owner.stallRxBytes)) * 100.0d / 500000.0d));
                                    if (owner.progressPercent >= 1698) {
                                        owner.progressPercent = ((owner.progressPercent - 99) / 3200) + 99;
                                    } else if (owner.progressPercent >= 897) {
                                        owner.progressPercent = ((owner.progressPercent - 98) / 1600) + 98;
                                    } else if (owner.progressPercent >= 496) {
                                        owner.progressPercent = ((owner.progressPercent - 97) / 800) + 97;
                                    } else if (owner.progressPercent >= 295) {
                                        owner.progressPercent = ((owner.progressPercent - 96) / 400) + 96;
                                    } else if (owner.progressPercent >= 290) {
                                        owner.progressPercent = ((owner.progressPercent - 95) / 200) + 95;
                                    } else if (owner.progressPercent >= 135) {
                                        owner.progressPercent = ((owner.progressPercent - 90) / 40) + 90;
                                    } else if (owner.progressPercent >= 105) {
                                        owner.progressPercent = ((owner.progressPercent - 85) / 10) + 85;
                                    } else if (owner.progressPercent >= 80) {
                                        owner.progressPercent = ((owner.progressPercent - 80) / 5) + 80;
                                    }
                                }
                                // A negative estimate, which happens when the counter reads below
                                // its base, is clamped to 0 before posting.
                                int progress = Math.max(0, owner.progressPercent);
                                int speed = owner.speed;
                                if (owner.container != null) {
                                    owner.container.post(new BufferProgressTask(owner, progress, speed));
                                }
                            }
                        }
                        // lastPosition is kept in milliseconds and also serves as the restart
                        // point for the error retry in case 5.
                        owner.lastPosition = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The position is posted in whole seconds.
                    int position = owner.mediaPlayer.getCurrentPosition() / 1000;
                    if (owner.container != null) {
                        owner.container.post(new PositionUpdateTask(owner, position));
                    }
                    // Queues the next tick one second later; cancelAll in cases 5, 13 and 17
                    // removes the queued tick.
                    owner.handler.postEmptyDelayed(1, 1000L);
                }
                break;
            }
            case 5: {
                // playback error: retry a few times before reporting it
                if (!owner.released) {
                    // An error that arrives before preparation finished is reported at once:
                    // notifyCompletion posts StateChangeTask, which calls the listener's
                    // onError(2).
                    if (!owner.prepared) {
                        owner.notifyCompletion();
                    } else {
                        // retryCount counts across errors and no method here resets it. So only
                        // the first two errors that arrive while prepared are retried; later ones
                        // clear prepared and report.
                        owner.retryCount++;
                        if (owner.retryCount < 3) {
                            owner.getClass().getName();
                            // cancelAll drops queued messages, including the tick. PlayStartTask
                            // then tells the listener that loading restarted at 0.
                            owner.handler.cancelAll();
                            if (owner.container != null) {
                                owner.container.post(new PlayStartTask(owner));
                            }
                            owner.getClass().getName();
                            try {
                                // stop() has its own catch, because it throws in some player
                                // states and reset and release must still run.
                                if (owner.mediaPlayer != null) {
                                    try {
                                        owner.mediaPlayer.stop();
                                    } catch (Exception e) {
                                    }
                                    owner.mediaPlayer.reset();
                                    owner.mediaPlayer.release();
                                }
                            } catch (Exception e) {
                            }
                            owner.createPlayer();
                            // lastPosition is in milliseconds, so 83500 becomes startPosition 83;
                            // case 4 then seeks to 83000 once the new player is prepared.
                            owner.startPosition = owner.lastPosition / 1000;
                            owner.prepareSource();
                        } else {
                            owner.prepared = false;
                            owner.notifyCompletion();
                        }
                    }
                }
                break;
            }
            case 4: {
                // prepared
                if (!owner.released) {
                    owner.prepared = true;
                    if (owner.mediaPlayer != null) {
                        // MediaPlayer reports the duration in milliseconds, and duration keeps
                        // whole seconds, so 95800 becomes 95.
                        owner.duration = owner.mediaPlayer.getDuration() / 1000;
                        if (owner.container != null) {
                            owner.container.post(new DurationTask(owner));
                        }
                        // A positive startPosition holds back start until the seek completes and
                        // 16 arrives; otherwise playback starts at once.
                        if (owner.startPosition > 0) {
                            owner.mediaPlayer.seekTo(owner.startPosition * 1000);
                        } else {
                            owner.mediaPlayer.start();
                        }
                    }
                }
                break;
            }
            case 17: {
                // release the player and stop the control thread
                owner.getClass().getName();
                if (!owner.released) {
                    if (owner.mediaPlayer != null) {
                        owner.mediaPlayer.release();
                    }
                    owner.mediaPlayer = null;
                    if (owner.handler != null) {
                        owner.handler.cancelAll();
                        // Quitting the looper ends the control thread. handler is then nulled, so
                        // the owner's null-guarded sends become no-ops.
                        owner.handler.handler.getLooper().quit();
                    }
                    owner.handler = null;
                    owner.progressPercent = 0;
                    owner.baselineRxBytes = 0;
                    owner.speed = 0;
                    owner.released = true;
                    owner.prepared = false;
                    owner.surfaceReady = false;
                } else if (owner.handler != null) {
                    owner.handler.cancelAll();
                    owner.handler.handler.getLooper().quit();
                    owner.handler = null;
                }
                break;
            }
            case 8: {
                // surface created
                owner.surfaceReady = true;
                // Works with case 10: whichever of 10 or 8 is handled second calls prepareSource.
                if (owner.startPending) {
                    owner.prepareSource();
                }
                break;
            }
            case 2: {
                // playback completed
                if (!owner.released) {
                    // Clearing prepared stops PositionUpdateTask from posting, and a savedPosition
                    // of 0 makes stop() replay from the beginning.
                    owner.prepared = false;
                    owner.savedPosition = 0;
                    if (owner.container != null) {
                        owner.container.post(new CompletionTask(owner));
                    }
                }
                break;
            }
        }
    }
}
