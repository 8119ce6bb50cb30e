/*
 * MediaPlayer-based PlayerController that renders into a SurfaceView placed in the activity's
 * player_holder layout. play() builds the view, handler and MediaPlayer. Preparation starts only
 * once both a URL (setSource) and a ready surface (SurfaceCallback) exist, whichever arrives last.
 * PlayerListener and PlayerHandler then drive the life cycle through shared fields, and pause()
 * tears everything down. MediaPlayer positions are milliseconds, while savedPosition,
 * startPosition and duration are seconds.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.tvplay.R;

public final class VideoPlayer implements PlayerController {
    private Activity activity = null;
    SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private RelativeLayout holderLayout;
    WeakMessenger handler = null;

    String url = "";
    /**
     * Resume point in seconds; pause() writes it and completion zeroes it.
     */
    int savedPosition = 0;
    int startPosition = 0;
    int retryCount = 0;
    boolean released = false;
    boolean surfaceReady = false;
    boolean prepared = false;
    boolean pausedByUser;
    MediaPlayer mediaPlayer = null;

    int lastPosition = 0;
    int duration = 0;
    /**
     * Set when release() tears the player down, so that stop() knows to rebuild it.
     */
    private boolean resumeOnAttach = false;
    int stallCount = 0;

    /**
     * seeking blocks progress callbacks; seekPending marks a seek issued by setBufferTime.
     * onSeekComplete clears both.
     */
    boolean seeking;
    boolean seekPending;

    private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    PlayerListener2 playbackCallback = null;

    public VideoPlayer(Activity activity, PlayerListener2 listener) {
        this.activity = activity;
        this.playbackCallback = listener;
    }

    @Override
    public final void play() {
        handler = new PlayerHandler(this);
        activity.getWindow().setFormat(PixelFormat.UNKNOWN);
        surfaceView = new SurfaceView(activity);
        holderLayout = (RelativeLayout) activity
                .findViewById(R.id.player_holder);
        holderLayout.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holderLayout.addView(surfaceView, lp);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(surfaceCallback);

        // createMediaPlayer clears released so callbacks act again; prepareSource then waits for
        // surfaceCreated.
        createMediaPlayer();

    }

    @Override
    public final void pause() {
        // Cancelling and dropping the handler stops the progress ticks before the player is
        // released.
        if (handler != null) {
            handler.cancelAll();
        }
        handler = null;
        if (mediaPlayer != null && prepared) {
            int time = mediaPlayer.getCurrentPosition() / 1000;
            // The position is kept only if at least five seconds remain: with a 600 s duration,
            // stopping at 590 saves 590, while stopping at 597 keeps the previous value.
            if (time + 5 <= duration) {
                savedPosition = time;
            }
            mediaPlayer.stop();
            prepared = false;
            surfaceReady = false;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        released = true;
        surfaceReady = false;
    }

    /**
     * Rebuilds a player that release() tore down: play() recreates the surface and MediaPlayer,
     * and setSource resumes at savedPosition. Without a prior release, it does nothing.
     */
    @Override
    public final void stop() {
        if (resumeOnAttach) {
            play();
            setSource(url, savedPosition);
            resumeOnAttach = false;
        }
    }

    @Override
    public final void release() {
        if (!released) {
            pause();
            resumeOnAttach = true;
        }
    }

    @Override
    public final void setSource(String url, int duration) {
        this.url = url;
        startPosition = duration;
        prepareSource();
    }

    @Override
    public final boolean isPlaying() {
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                pausedByUser = true;
                mediaPlayer.pause();
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isBuffering() {
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                pausedByUser = true;
                mediaPlayer.pause();
                return false;
            } else {
                pausedByUser = false;
                mediaPlayer.start();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void reset() {
        if (mediaPlayer != null && prepared) {
            seeking = true;
        }
    }

    @Override
    public final void seekTo(int process) {
        if (mediaPlayer != null && prepared) {
            playbackCallback.onProgress(process, 0);
        }
    }

    @Override
    public final void setBufferTime(int process) {
        seekPending = true;
        pausedByUser = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(process * 1000);
        }
    }

    @Override
    public final int getDuration() {
        return savedPosition;
    }

    @Override
    public final String getTitle() {
        return url;
    }

    @Override
    public final int getPosition() {
        return duration;
    }

    @Override
    public final int getBufferPercent() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final int getVideoWidth() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getVideoWidth();
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final int getResolution() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getVideoHeight();
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    final void prepareSource() {
        // Needs both a non-empty URL and a ready surface. A failure to set or prepare the source
        // posts error message 5 with arg1 2.
        if (!StringUtils.isEmpty(url) && surfaceReady == true) {
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(5, 2, 0));
            }
        }
    }

    @Override
    public final boolean adjustSpeed(int videoWidth, int videoHeight) {
        boolean result = true;

        try {
            if (mediaPlayer != null && activity != null) {

                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

                // Zero dimensions or an exact screen match use the video size directly, with no
                // margins, and report success.
                if (videoWidth == 0
                        || videoHeight == 0
                        || (screenHeight == videoHeight && screenWidth == videoWidth)) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            videoWidth, videoHeight);
                    params.setMargins(0, 0, 0, 0);
                    holderLayout.setLayoutParams(params);
                    return result;
                }

                // Fit the video to the screen width, or to the height if it would overflow
                int reqHeight = screenWidth * videoHeight / videoWidth;
                // On a 1920×1080 screen, a 640×480 video would need height 1440, so it is fitted
                // to height: width 1440 with a 240 px left margin. A 1280×720 video fits the width
                // exactly at 1080 high.
                if (reqHeight <= screenHeight) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            screenWidth, reqHeight);
                    params.setMargins(0, (screenHeight - reqHeight) / 2, 0, 0);
                    holderLayout.setLayoutParams(params);
                } else {
                    int reqWidth = screenHeight * videoWidth / videoHeight;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            reqWidth, screenHeight);
                    params.setMargins((screenWidth - reqWidth) / 2, 0, 0, 0);
                    holderLayout.setLayoutParams(params);
                }

            } else {
                // Returns false when there is no player or activity, or when the layout throws.
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    final void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // One PlayerListener receives every MediaPlayer callback for this instance.
        PlayerListener listener = new PlayerListener(this, (byte) 0);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnSeekCompleteListener(listener);
        mediaPlayer.setOnVideoSizeChangedListener(listener);
        mediaPlayer.setOnInfoListener(listener);

        resumeOnAttach = false;
        released = false;
    }
}
