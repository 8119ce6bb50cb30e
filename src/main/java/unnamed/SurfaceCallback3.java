/*
 * Tracks the SurfaceView's lifetime for the owner. Creation stores the holder and sends message 8
 * so that a pending source can start. Destruction clears surfaceReady and startPending, so the
 * next preparation waits for a new surface.
 */
package unnamed;

import android.view.SurfaceHolder;

final class SurfaceCallback3 implements SurfaceHolder.Callback {
    final SystemVideoPlayer player;

    SurfaceCallback3(SystemVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.player.startPending = false;
        this.player.surfaceReady = false;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.player.surfaceHolder = holder;
        if (this.player.handler != null) {
            this.player.handler.sendEmptyMessage(8);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int p1, int p2, int p3) {
    }

}
