/*
 * Implements PlayerController on top of android.media.MediaPlayer, drawing into a SurfaceView that
 * it adds to the given container. Most public methods set fields and send message codes to
 * PlayerMessageHandler2, which owns the MediaPlayer on a dedicated HandlerThread;
 * MediaPlayerListener feeds MediaPlayer callbacks into the same queue. A source is prepared only
 * after both setSource (message 10) and surface creation (message 8) have been handled, and play
 * (message 11) must have built the player by then. Results reach PlayerListener2 through Runnables
 * posted to the container.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

final class SystemVideoPlayer implements PlayerController {
    PlayerListener2 listener = null;
    MediaPlayer mediaPlayer = null;
    /**
     * The control-thread messenger; it is null after message 17, after which every guarded send in
     * this class is skipped.
     */
    WeakMessenger handler = null;
    RelativeLayout container;
    /**
     * The last position read by the tick, in milliseconds; duration, savedPosition and
     * startPosition are in seconds.
     */
    int lastPosition = 0;
    int duration = 0;
    /**
     * The resume point in seconds, saved by release and pause only when at least 5 seconds remain;
     * getDuration returns it.
     */
    int savedPosition = 0;
    /**
     * Seconds to seek to once prepared; 0 means start from the beginning.
     */
    int startPosition = 0;
    int retryCount = 0;
    /**
     * Consecutive ticks without forward movement; a value of 2 or more marks a stall.
     */
    int stallCount = 0;
    int speed = 0;
    int progressPercent = 0;
    /**
     * The previous total received-bytes reading, paired with lastSampleTime, from which the tick
     * derives speed.
     */
    long lastRxBytes = 0;
    long lastSampleTime = 0;
    /**
     * The received-bytes total when preparation began; it is the base for the loading estimate
     * before the player is prepared.
     */
    long baselineRxBytes = 0;
    /**
     * The received-bytes total at the first stalled tick, or 0 when not stalled; it is the base
     * for the estimate after preparation.
     */
    long stallRxBytes = 0;
    boolean prepared = false;
    boolean surfaceReady = false;
    boolean seeking = false;
    /**
     * Set by reset() and cleared when a seek completes; while it is set, position updates are not
     * posted to the listener.
     */
    boolean suspended = false;
    boolean paused = false;
    boolean released = false;
    /**
     * Records which layout adjustSpeed applied last; each call flips it.
     */
    boolean fullScreen = false;
    /**
     * Set when a source arrives before the surface, so that surface creation starts preparation.
     */
    boolean startPending = false;
    /**
     * Set by release() so that a later stop() rebuilds the view and replays the URL from
     * savedPosition.
     */
    private boolean pendingResume = false;
    private SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    private String url = "";
    private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback3(this);

    SystemVideoPlayer(PlayerListener2 listener, RelativeLayout container) {
        this.listener = listener;
        this.container = container;
        // The thread must be started before getLooper, which blocks until the looper exists; the
        // thread then lives until message 17 quits it.
        HandlerThread thread = new HandlerThread("system_player_control");
        thread.start();
        Looper looper = thread.getLooper();
        handler = new PlayerMessageHandler2(this, looper);
    }

    @Override
    public final void play() {
        // Each call replaces the container's views with a new SurfaceView that wraps its content;
        // the callback reports its surface through message 8.
        surfaceView = new SurfaceView(container.getContext());
        container.removeAllViews();
        container.addView(surfaceView, new RelativeLayout.LayoutParams(-2, -2));
        SurfaceHolder holder = surfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(surfaceCallback);
        if (handler != null) {
            // Message 11 builds the MediaPlayer on the control thread and is queued ahead of any
            // setSource sent after this call.
            handler.sendEmptyMessage(11);
        }
    }

    @Override
    public final void stop() {
        // Acts only after release(): it rebuilds the surface, replays the last URL from
        // savedPosition, and then clears the flag.
        if (pendingResume) {
            play();
            setSource(url, savedPosition);
            pendingResume = false;
        }
    }

    @Override
    public final void reset() {
        if (mediaPlayer != null) {
            // Affects only a prepared player: progress and speed reset, and suspended hides
            // position updates until the next seek completes.
            boolean canReset = !prepared ? false : true;
            if (canReset) {
                progressPercent = 0;
                speed = 0;
                suspended = true;
                return;
            }
        }
    }

    @Override
    public final void release() {
        WeakMessenger handler;
        if (!released) {
            try {
                if (mediaPlayer != null) {
                    // The position is saved in seconds only if at least 5 seconds remain, so a
                    // release near the end keeps the previous savedPosition. An exception from an
                    // unready player is logged and skipped.
                    int position = mediaPlayer.getCurrentPosition() / 1000;
                    if (position + 5 <= duration) {
                        savedPosition = position;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.handler != null) {
                handler = this.handler;
                handler.sendEmptyMessage(13);
            }
            // Message 13 releases the player but keeps the control thread, and pendingResume lets
            // stop() restart playback later.
            pendingResume = true;
        }
    }

    @Override
    public final void pause() {
        WeakMessenger handler;
        try {
            if (mediaPlayer != null) {
                // Uses the same 5-second rule as release for saving the position.
                int position = mediaPlayer.getCurrentPosition() / 1000;
                if (position + 5 <= duration) {
                    savedPosition = position;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.handler != null) {
            handler = this.handler;
            // Sends 17, which also quits the control thread and nulls handler; pendingResume is
            // not set on this path.
            handler.sendEmptyMessage(17);
        }
    }

    @Override
    public final void setSource(String source, int position) {
        WeakMessenger handler;
        url = source;
        paused = false;
        // startPosition is in seconds and is applied by a seek once prepared; message 10 waits for
        // the surface if needed.
        startPosition = position;
        if (this.handler != null) {
            handler = this.handler;
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public final void seekTo(int position) {
    }

    @Override
    public final boolean isPlaying() {
        boolean seekable = false;
        if (mediaPlayer != null) {
            boolean canSeek = !prepared ? false : true;
            if (canSeek) {
                try {
                    // A playing player is paused and false is returned. A prepared player that is
                    // not playing returns true and is left as it is. In every other case the
                    // result is false.
                    if (mediaPlayer.isPlaying()) {
                        paused = true;
                        mediaPlayer.pause();
                    } else {
                        seekable = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return seekable;
    }

    @Override
    public final boolean isBuffering() {
        boolean resumed = false;
        if (mediaPlayer != null) {
            boolean canPlay = !prepared ? false : true;
            if (canPlay) {
                try {
                    // Toggles playback: it pauses and returns false when playing, and starts and
                    // returns true when not. paused records the outcome for the tick's stall
                    // check.
                    if (mediaPlayer.isPlaying()) {
                        paused = true;
                        mediaPlayer.pause();
                    } else {
                        paused = false;
                        mediaPlayer.start();
                        resumed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return resumed;
    }

    @Override
    public final void setBufferTime(int endTime) {
        if (mediaPlayer != null) {
            boolean canSeek = !prepared ? false : true;
            if (canSeek) {
                // seeking makes the tick treat the position as stalled until the seek completes.
                seeking = true;
                paused = false;
                if (handler != null) {
                    // Any seek still queued is removed first, so only the latest target runs.
                    // endTime is in seconds, so 90 is sent as 90000 ms.
                    handler.cancelMessages(9);
                    handler.sendMessage(handler.obtainMessage(9, 1000 * endTime, -1));
                }
            }
        }
    }

    @Override
    public final int getDuration() {
        // Returns the resume point in seconds, not the media length.
        return savedPosition;
    }

    @Override
    public final String getTitle() {
        return url;
    }

    @Override
    public final int getPosition() {
        // Returns the media length in seconds, as set when message 4 is handled.
        return duration;
    }

    @Override
    public final int getBufferPercent() {
        int cur = 0;
        // When prepared, reads the live position in seconds; otherwise falls back to the tick's
        // last reading, which is 0 before any tick.
        if (prepared) {
            try {
                if (mediaPlayer != null) {
                    cur = mediaPlayer.getCurrentPosition();
                    cur = cur / 1000;
                }
            } catch (Exception e1) {
            }
        } else {
            cur = lastPosition / 1000;
        }
        return cur;
    }

    @Override
    public final int getVideoWidth() {
        int width = 0;
        // Returns 0 when there is no player or the call throws.
        try {
            if (mediaPlayer != null) {
                width = mediaPlayer.getVideoWidth();
            }
        } catch (Exception e) {
        }
        return width;
    }

    @Override
    public final int getResolution() {
        int height = 0;
        // Returns 0 when there is no player or the call throws.
        try {
            if (mediaPlayer != null) {
                height = mediaPlayer.getVideoHeight();
            }
        } catch (Exception e) {
        }
        return height;
    }

    // toggles the container between the video's aspect ratio and the whole screen
    @Override
    public final boolean adjustSpeed(int width, int height) {
        if (container != null && mediaPlayer != null) {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            // Nothing changes until the video reports a nonzero size, which keeps the divisions
            // below from dividing by zero.
            if (videoWidth != 0 && videoHeight != 0) {
                int screenW = container.getResources().getDisplayMetrics().widthPixels;
                int screenH = container.getResources().getDisplayMetrics().heightPixels;
                // From full screen, switches to the largest box with the video's aspect ratio,
                // centred on the screen.
                if (fullScreen) {
                    fullScreen = false;
                    int halfW = screenW;
                    // Fits the width first. A 1280x720 video on a 1920x1080 screen gives a height
                    // of 720*1920/1280 = 1080, which fits, so the top margin is 0.
                    int halfH = videoHeight * screenW / videoWidth;
                    if (halfH <= screenH) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(halfW, halfH);
                        params.setMargins(0, (screenH - halfH) / 2, 0, 0);
                        container.setLayoutParams(params);
                    } else {
                        // Otherwise fits the height. A 640x480 video on that screen gives 1440,
                        // which is more than 1080, so the width becomes 640*1080/480 = 1440 and
                        // the left margin (1920-1440)/2 = 240.
                        halfW = videoWidth * screenH / videoHeight;
                        halfH = screenH;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(halfW, halfH);
                        params.setMargins((screenW - halfW) / 2, 0, 0, 0);
                        container.setLayoutParams(params);
                    }
                } else {
                    // From the fitted layout, the container is stretched to the full display size.
                    fullScreen = true;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW, screenH);
                    params.setMargins(0, 0, 0, 0);
                    container.setLayoutParams(params);
                }
            }
        }
        // Returns the layout now applied, true for full screen.
        return fullScreen;
    }

    final void createPlayer() {
        // Runs on the control thread through message 11 or the error retry; one listener object
        // receives all seven kinds of callback.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(3);
        MediaPlayerListener listener = new MediaPlayerListener(this, (byte) 0);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnSeekCompleteListener(listener);
        mediaPlayer.setOnVideoSizeChangedListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);
        // Clearing released re-enables prepareSource; prepared stays false until message 4.
        pendingResume = false;
        prepared = false;
        released = false;
    }

    final void prepareSource() {
        if (!released) {
            // The base for the loading estimate that the tick computes before preparation
            // finishes.
            baselineRxBytes = TrafficStats.getTotalRxBytes();
            try {
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setDataSource(url);
                // prepareAsync returns at once; the result arrives later as onPrepared (message 4)
                // or onError (message 5).
                mediaPlayer.prepareAsync();
                if (handler != null) {
                    // Starts the once-a-second tick that samples speed and position while
                    // preparing and playing.
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure to set up the source goes to message 5, which reports it through
                // notifyCompletion when the player is not prepared.
                handler.sendMessage(handler.obtainMessage(5, 2, 0));
            }
        }
    }

    final void notifyCompletion() {
        if (container != null) {
            // StateChangeTask calls the listener's onError(2) on the container's thread.
            container.post(new StateChangeTask(this));
        }
    }

    final void notifyBufferingStart() {
        if (container != null) {
            // Called from the control thread; posting moves the listener call onto the container's
            // thread.
            container.post(new BufferingStartTask(this));
        }
    }

    final void notifyBufferingEnd() {
        if (container != null) {
            container.post(new BufferingEndTask(this));
        }
    }

}
