/*
 * Passes surface lifecycle events to the holder: creation posts message 9 so playback can start
 * once a source is set, and destruction clears surfaceReady so message 10 waits for a new surface.
 */
package unnamed;

import android.view.SurfaceHolder;

final class SurfaceCallback2 implements SurfaceHolder.Callback {
    final VideoPlaybackHolder player;

    SurfaceCallback2(VideoPlaybackHolder holder) {
        player = holder;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        player.surfaceReady = false;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        player.handler.sendEmptyMessage(9);
        player.surfaceView.setDisplayMode(1);
    }
}
