/*
 * Receives every CyberPlayer event for one PlayerController3 and turns it into controller flag
 * changes and handler messages. Errors, and completions where player.i() differs from player.j(),
 * share one retry path while connected: up to two restarts at player.i() plus 10 per retry beyond
 * the first. After that, or when offline, error code 4 is reported. Seek completion marks the
 * controller prepared, resets the retry count and applies any pending start offset.
 */
package unnamed;

import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;

/**
 * 
 *        视频播放监听器
 */

final class PlayerListener3
        implements OnBufferingUpdateListener2, OnCompletionListener2, OnErrorListener2, OnInfoListener2,
        OnPlayingBufferCacheListener, OnPreparedListener2, OnSeekCompleteListener2 {

    final PlayerController3 controller;

    private PlayerListener3(PlayerController3 controller) {
        this.controller = controller;
    }

    /**
     * Clears prepared and sets ended under the lock, then wakes one thread waiting on it.
     */
    private void signalCompletion() {
        synchronized ( controller.lock ) {
            controller.prepared = false;
            controller.ended = true;
            controller.lock.notify();
        }
    }

    public final boolean onInfo(int info) {
        if ( info == 701 ) // 如果是网络下载的缓冲
        {
            if ( controller.handler != null )
                controller.handler.sendEmptyMessage(7);
            controller.bufferCache = 0;
        }
        else if ( info == 702 ) {
            if ( controller.handler != null )
                controller.handler.sendEmptyMessage(8);
            controller.bufferCache = 0;
        }
        else if ( info == 700 ) {
            // 700 only shows a short toast.
            Toast.makeText(VideoApplication.getInstance(), R.string.play_droping, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Starts the one-second tick after 500 ms and notifies the callback through message 11.
     */
    public final void onPrepared() {
        if ( controller.handler != null ) {
            controller.handler.postEmptyDelayed(1, 500L);
            controller.handler.sendEmptyMessage(11);
        }
        if ( controller.player != null )
            controller.player.d();
    }

    public final void onBufferingUpdate(int percent) {
        if ( controller.handler != null )
            controller.handler.sendMessage(controller.handler.obtainMessage(3, percent, 0));
    }

    public final boolean onError(int what, int extra) {
        signalCompletion();
        // Retries are skipped after release, but completion is still signalled above.
        if ( !controller.released ) {
            controller.errorRetryCount++;
            // retry a little further on, at most twice and only while connected
            if ( !NetworkUtils.isConnected() || controller.errorRetryCount >= 3 ) {
                if ( controller.handler != null )
                    controller.handler.sendMessage(controller.handler.obtainMessage(5, 4, 0));
            }
            else {
                if ( controller.handler != null )
                    controller.handler.sendMessage(controller.handler.obtainMessage(6, 0, 0));
                if ( controller.handler != null )
                    controller.handler.sendEmptyMessage(7);
                // First retry: count 1 adds max(0, 0) = 0; second retry: count 2 adds 10; a third
                // failure makes the count 3 and reports code 4 instead.
                int position = controller.player.i() + Math.max(0, (controller.errorRetryCount - 1) * 10);
                // Cleared so message 10 from setSource can start the reloaded source.
                controller.started = false;
                controller.player.l();
                controller.setSource(controller.url, position);
            }
        }
        return true;
    }

    public final void onSeekComplete(int position) {
        controller.errorRetryCount = 0;
        controller.prepared = true;
        if ( controller.handler != null )
            controller.handler.sendEmptyMessage(4);
        // A nonzero saved offset is applied once and cleared so later seek completions do not
        // repeat it.
        if ( controller.seekOnPrepare != 0 ) {
            if ( controller.player != null )
                controller.player.a(controller.seekOnPrepare);
            controller.seekOnPrepare = 0;
        }
    }

    public final void onCompletion() {
        signalCompletion();
        // Any exception in this block is swallowed.
        try {
            if ( !controller.released )
                if ( controller.player.i() == controller.player.j() ) {
                    // Resets the resume offset so the next start begins at 0.
                    controller.lastPosition = 0;
                    if ( controller.handler != null )
                        controller.handler.sendEmptyMessage(2);
                }
                else {
                    controller.errorRetryCount++;
                    if ( !NetworkUtils.isConnected() || controller.errorRetryCount >= 3 ) {
                        if ( controller.handler != null )
                            controller.handler.sendMessage(controller.handler.obtainMessage(5, 4, 0));
                    }
                    else {
                        if ( controller.handler != null )
                            controller.handler.sendMessage(controller.handler.obtainMessage(6, 0, 0));
                        if ( controller.handler != null )
                            controller.handler.sendEmptyMessage(7);
                        int position = controller.player.i() + Math.max(0, (controller.errorRetryCount - 1) * 10);
                        controller.started = false;
                        controller.player.l();
                        controller.setSource(controller.url, position);
                    }
                }
        }
        catch ( Exception exception ) {
        }

        return;
    }

    /**
     * Forwarded as message 6, which stores the value in the controller.
     */
    public final void onPlayingBufferCache(int bufferCache) {
        if ( controller.handler != null )
            controller.handler.sendMessage(controller.handler.obtainMessage(6, bufferCache, 0));
    }

    /**
     * Package-visible constructor used by PlayerController3; the byte argument is ignored.
     */
    PlayerListener3(PlayerController3 controller, byte byte1) {
        this(controller);
    }
}
