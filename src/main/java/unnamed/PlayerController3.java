/*
 * Drives a CyberPlayer inside a given RelativeLayout and reports to a PlayerListener2. play builds
 * the player and surface and wires a PlayerListener3 for all player events. setSource stores the
 * url and start offset and posts messages to PlayerHandler3, which starts playback once both
 * source and surface are ready, then ticks each second with speed and progress. release tears the
 * player down but keeps url, offset and container, and sets paused so stop can rebuild and resume.
 * pause tears down everything, container and callback included.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.player.CyberPlayer;
import com.baidu.video.VideoApplication;

/**
 *         视频播放器
 */

public final class PlayerController3 implements PlayerController {

    PlayerListener3 playerListener = null;
    CyberPlayer player = null;
    VideoSurfaceView surfaceView = null;
    PlayerListener2 callback = null;
    /**
     * Monitor that PlayerListener3 notifies after marking playback ended or failed.
     */
    Object lock = new Object();
    /**
     * Set through message 9 when the surface is created and cleared when it is destroyed; playback
     * starts only once this and a source are both present.
     */
    boolean surfaceReady = false;
    /**
     * Set by PlayerListener3 on seek completion and cleared on end, error and teardown; gates most
     * calls into the player.
     */
    boolean prepared = false;
    boolean ended = false;
    boolean started = false;
    private boolean paused = false;
    /**
     * Keeps release from running twice; the listener skips its retry logic once this is set.
     */
    boolean released = false;
    int duration = 0;
    /**
     * Resume offset saved at teardown; set to 0 when playback is within 5 of the end.
     */
    int lastPosition = 0;
    /**
     * Counts retries after errors or early ends; reset to 0 on each seek completion.
     */
    int errorRetryCount = 0;
    String url = "";
    boolean fullScreenMode = false;
    /**
     * Carries all events from listener and surface callbacks to PlayerHandler3; teardown cancels
     * its queued messages.
     */
    WeakMessenger handler = new PlayerHandler3(this);
    /**
     * Set once a source has been handed to the player, so a surface created later can still start
     * playback.
     */
    boolean pendingPlay = false;
    int speed = 0;
    /**
     * Latest cache value from message 6, reported together with speed.
     */
    int bufferCache = 0;
    /**
     * Byte counter and time of the previous tick, the baseline for the bytes-per-second figure in
     * PlayerHandler3.
     */
    long lastRxBytes = 0;
    long lastSpeedTime = 0;
    /**
     * Offset applied after the first seek completion and then cleared.
     */
    int seekOnPrepare = 0;
    private RelativeLayout container = null;

    public PlayerController3(PlayerListener2 callback, RelativeLayout container) {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void play() {
        CyberPlayer.a("YOUR_CYBERPLAYER_AK", "YOUR_CYBERPLAYER_SK");
        CyberPlayer.a();
        if ( !DeviceInfo.hasBuiltInPlayerLibrary() )
            CyberPlayer.a(VideoApplication.getInstance().getFilesDir().getAbsolutePath());
        player = new CyberPlayer(VideoApplication.getInstance());
        player.b();
        surfaceView = new VideoSurfaceView(VideoApplication.getInstance());
        surfaceView.getHolder().addCallback(new SurfaceCallback4(this));

        // Earlier views are removed so the container holds only the new surface.
        container.removeAllViews();
        container.addView(surfaceView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        ));

        player.a(surfaceView);

        playerListener = new PlayerListener3(this, (byte) 0);
        player.a((OnCompletionListener2) playerListener);
        player.a((OnErrorListener2) playerListener);
        player.a((OnPreparedListener2) playerListener);
        player.a((OnBufferingUpdateListener2) playerListener);
        player.a((OnSeekCompleteListener2) playerListener);
        player.a((OnPlayingBufferCacheListener) playerListener);
        player.a((OnInfoListener2) playerListener);

        // Clears end and release flags so the listener handles events from this new player.
        ended = false;
        released = false;
    }

    @Override
    public void pause() {
        // Teardown that, unlike release, also drops the container and callback and leaves paused
        // false, so stop does not rebuild the player afterwards.
        released = true;
        stopSpeedTimer();
        savePosition();
        if ( player != null )
            player.a((VideoSurfaceView) null);
        player = null;
        started = ended = prepared = false;
        if ( container != null )
            container.removeAllViews();
        container = null;
        surfaceView = null;
        callback = null;
        if ( handler != null )
            handler.cancelAll();
        playerListener = null;
        System.gc();
    }

    @Override
    public void stop() {
        // Acts only after release. paused is cleared before setSource, which otherwise would just
        // store the url and offset and return.
        if ( paused ) {
            paused = false;
            play();
            setSource(url, lastPosition);
        }
    }

    @Override
    public void release() {
        if ( !released ) {
            released = true;
            stopSpeedTimer();
            savePosition();
            if ( player != null )
                player.a((VideoSurfaceView) null);
            player = null;
            started = ended = prepared = false;
            // the container is kept so that stop() can rebuild the player in it
            if ( container != null )
                container.removeAllViews();
            surfaceView = null;
            if ( handler != null )
                handler.cancelAll();
            playerListener = null;
            System.gc();
            // Set last so a later stop rebuilds the player, while setSource meanwhile only records
            // url and offset.
            paused = true;
        }
    }

    @Override
    public void setSource(String url, int position) {
        // Stored before the paused check so that stop can resume with them.
        seekOnPrepare = position;
        this.url = url;
        if ( paused )
            return;
        if ( player != null ) {
            try {
                player.b(url);
            }
            catch ( Exception e ) {
                e.printStackTrace();
                // A failure to load the source is reported as error code 4 through message 5.
                handler.sendMessage(handler.obtainMessage(5, 4, 0));
                return;
            }
            // Message 10 starts playback if the surface already exists, otherwise message 9 does
            // once it is created; message 1 starts the one-second tick.
            pendingPlay = true;
            handler.sendEmptyMessage(10);
            handler.sendEmptyMessage(1);
        }
    }

    private void savePosition() {
        // Skips players that never started or already ended; the offset is updated only while
        // prepared.
        if ( player == null || ended || !started )
            return;
        if ( prepared ) {
            int position = player.i();
            // Duration is read from the player only while still 0 and then reused.
            if ( duration == 0 )
                duration = player.j();

            // near the end the next start begins from the top
            if ( position + 5 <= duration )
                lastPosition = position;
            else {
                // With duration 100, position 95 gives 95 + 5 = 100 and is kept, while 96 gives
                // 101 and resets here to 0.
                lastPosition = 0;
            }
        }
        player.k();
    }

    @Override
    public boolean isPlaying() {
        if ( player != null && prepared ) {
            if ( player.h() ) {
                player.e();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isBuffering() {
        if ( player != null && prepared ) {
            if ( player.h() ) {
                player.e();
                return false;
            }
            player.d();
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        // Only stops the one-second tick; the player itself is not touched.
        if ( player != null && prepared )
            stopSpeedTimer();
    }

    @Override
    public void seekTo(int position) {
        if ( player != null && (!prepared) ) {
        }
    }

    @Override
    public void setBufferTime(int position) {
        if ( player != null && prepared ) {
            player.a(position);
        }
    }

    @Override
    public int getDuration() {
        return lastPosition;
    }

    @Override
    public String getTitle() {
        return url;
    }

    @Override
    public int getPosition() {
        return duration;
    }

    @Override
    public int getBufferPercent() {
        return player != null ? player.i() : 0;
    }

    @Override
    public int getVideoWidth() {
        return player != null ? player.f() : 0;
    }

    @Override
    public int getResolution() {
        return player != null ? player.g() : 0;
    }

    @Override
    public boolean adjustSpeed(int last, int cur) {
        // Toggles the surface between display modes 6 and 1 and returns the new flag; without a
        // container and surface the flag comes back unchanged.
        if ( container != null && surfaceView != null )
            if ( fullScreenMode ) {
                fullScreenMode = false;
                surfaceView.setDisplayMode(1);
            }
            else {
                fullScreenMode = true;
                surfaceView.setDisplayMode(6);
            }
        return fullScreenMode;
    }

    private void stopSpeedTimer() {
        // Each tick posts the next one, so cancelling pending message 1 ends the loop.
        handler.cancelMessages(1);
    }
}
