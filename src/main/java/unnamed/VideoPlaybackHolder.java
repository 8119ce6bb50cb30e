/*
 * Owns one CyberPlayer and its surface inside the host activity's player_holder view and exposes
 * them through PlayerController. play builds the player, the surface and the listeners. setSource
 * records the URL and start position and, when a player exists, sends message 10 so playback
 * starts once the surface is ready. pause saves the position, tears everything down and cancels
 * handler messages. release pauses and marks a pending resume, and the next stop rebuilds the
 * player and replays currentUrl from savedPosition. The fields are package-visible and are read
 * and set by PlayerMessageHandler and SurfaceCallback2.
 */
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.player.CyberPlayer;
import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;

/**
 * @Description: video player
 */
public final class VideoPlaybackHolder implements PlayerController {
    private PlayerHost host = null;
    CyberPlayer player = null;
    PlayerListener2 uiView = null;
    boolean prepared = false;
    boolean stopped = false;
    boolean started = false;
    int startPosition;
    int duration = 0;
    int savedPosition = 0;
    private RelativeLayout playerHolder;
    Object lock = new Object();
    String currentUrl = "";
    /**
     * Set by message 9 and cleared when the surface is destroyed; message 10 starts playback only
     * while it is true.
     */
    boolean surfaceReady = false;
    private boolean pendingResume = false;
    /**
     * Set by pause and cleared by play; release acts only while it is false, so a second release
     * without a play in between does nothing.
     */
    boolean destroyed = false;

    VideoSurfaceView surfaceView = null;

    PlaybackEventHandler2 playerListener = null;

    int pendingSeek = 0;
    final WeakMessenger handler = new PlayerMessageHandler(this);
    /**
     * Set once a source is accepted; message 9 starts playback only after this is set.
     */
    boolean needsStart = false;

    public VideoPlaybackHolder(PlayerListener2 uiView,
                               PlayerHost host) {
        this.uiView = uiView;
        this.host = host;
    }

    @Override
    public final void play() {
        CyberPlayer.a("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
        CyberPlayer.a();
        if (!DeviceInfo.hasBuiltInPlayerLibrary()) {
            CyberPlayer.a(VideoApplication.getInstance().getFilesDir().getAbsolutePath());
        }
        player = new CyberPlayer(VideoApplication.getInstance());
        player.b();
        surfaceView = new VideoSurfaceView(VideoApplication.getInstance());
        surfaceView.getHolder().addCallback(new SurfaceCallback2(this));
        playerHolder = ((RelativeLayout) host.getActivity().findViewById(R.id.player_holder));
        playerHolder.removeAllViews();
        // -2 is LayoutParams.WRAP_CONTENT for both dimensions; removing all views first leaves
        // only the new surface in the holder.
        playerHolder.addView(surfaceView, new RelativeLayout.LayoutParams(-2, -2));
        player.a(surfaceView);
        // One handler object is registered for all seven listener interfaces.
        playerListener = new PlaybackEventHandler2(this, (byte) 0);
        player.a((OnPreparedListener2) playerListener);
        player.a((OnSeekCompleteListener2) playerListener);
        player.a((OnErrorListener2) playerListener);
        player.a((OnBufferingUpdateListener2) playerListener);
        player.a((OnPlayingBufferCacheListener) playerListener);
        player.a((OnInfoListener2) playerListener);
        player.a((OnCompletionListener2) playerListener);
        stopped = false;
        destroyed = false;
    }

    @Override
    public final void pause() {
        destroyed = true;
        postProgressUpdate();
        if ((player != null) && (!stopped) && (started)) {
            if (prepared) {
                // With a duration of 100, a position of 95 is saved and 96 is not, since 96 + 5
                // exceeds 100.
                int position = player.i();
                if (duration == 0)
                    duration = player.j();
                // positions within 5 of the end are not kept for resuming
                if (position + 5 <= duration)
                    savedPosition = position;
                else
                    savedPosition = 0;
            }
            String threadId = "" + Thread.currentThread().getId();
            player.k();
        }
        if (player != null)
            player.a((VideoSurfaceView) null);
        // All playback state is reset so the next play starts fresh, while savedPosition,
        // currentUrl and duration are kept for resuming.
        player = null;
        prepared = false;
        started = false;
        stopped = false;
        if (playerHolder != null)
            playerHolder.removeAllViews();
        playerHolder = null;
        surfaceView = null;
        if (handler != null)
            handler.cancelAll();
        playerListener = null;
        System.gc();
    }

    @Override
    public final void stop() {
        // pendingResume is cleared before setSource is called, because setSource ignores calls
        // while the flag is set.
        if (pendingResume) {
            pendingResume = false;
            play();
            setSource(currentUrl, savedPosition);
        }
    }

    @Override
    public final void release() {
        if (!destroyed) {
            pause();
            pendingResume = true;
        }
    }

    @Override
    public final void setSource(String url, int position) {
        startPosition = position;
        currentUrl = url;
        // During a pending resume, or when there is no player, only the URL and position are
        // stored; stop later replays currentUrl.
        if ((!pendingResume) && (player != null)) {
            try {
                player.b(url);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure reports error code 4 through message 5 and skips the start request.
                handler.sendMessage(handler.obtainMessage(5, 4, 0));
                return;
            }
            needsStart = true;
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public final boolean isPlaying() {
        // True only when the player is prepared and h() is false; when h() is true, e() is called
        // and false is returned.
        boolean result = false;
        if ((player != null) && (prepared)) {
            if (player.h())
                player.e();
            else
                result = true;
        }
        return result;
    }

    @Override
    public final boolean isBuffering() {
        boolean result = false;
        if ((player != null) && (prepared)) {
            if (player.h()) {
                player.e();
            } else {
                player.d();
                result = true;
            }
        }
        return result;
    }

    @Override
    public final void reset() {
        // Only cancels the pending progress message 1; the poll resumes when message 1 is sent
        // again.
        if ((player != null) && (prepared))
            postProgressUpdate();
    }

    @Override
    public final void seekTo(int position) {
        if ((player != null) && (prepared))
            uiView.onProgress(position, player.j());
    }

    @Override
    public final void setBufferTime(int position) {
        if ((player != null) && (prepared)) {
            player.a(position);
        }
    }

    @Override
    public final int getDuration() {
        return savedPosition;
    }

    @Override
    public final String getTitle() {
        return currentUrl;
    }

    @Override
    public final int getPosition() {
        return duration;
    }

    @Override
    public final int getBufferPercent() {
        if (player != null)
            return player.i();
        return 0;
    }

    @Override
    public final int getVideoWidth() {
        if (player != null)
            return player.f();
        return 0;
    }

    @Override
    public final int getResolution() {
        if (player != null)
            return player.g();
        return 0;
    }

    @Override
    public final boolean adjustSpeed(int width, int height) {
        boolean handled = true;
        Activity activity = host.getActivity();
        // A size that matches the full display picks display mode 6, and any other size picks mode
        // 1; without a player or an activity the call returns false.
        if ((player != null) && (activity != null)) {
            int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
            if ((activity.getResources().getDisplayMetrics().heightPixels == height) && (widthPixels == width))
                surfaceView.setDisplayMode(6);
            else
                surfaceView.setDisplayMode(1);
        } else {
            handled = false;
        }
        return handled;
    }

    private void postProgressUpdate() {
        handler.cancelMessages(1);
    }
}
