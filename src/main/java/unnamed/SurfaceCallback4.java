/*
 * Tracks the player surface's lifetime for PlayerController3. Creation posts message 9, which may
 * start playback, and resets the view to display mode 1 and non-full-screen; destruction only
 * clears surfaceReady.
 */
package unnamed;

import android.view.SurfaceHolder;

final class SurfaceCallback4 implements SurfaceHolder.Callback {

    final PlayerController3 controller;

    SurfaceCallback4(PlayerController3 controller) {
        this.controller = controller;
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        controller.surfaceReady = false;
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        controller.handler.sendEmptyMessage(9);
        controller.fullScreenMode = false;
        controller.surfaceView.setDisplayMode(1);
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
