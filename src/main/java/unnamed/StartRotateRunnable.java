/*
 * Starts the loading icon spinning, one full turn every 2 seconds about the icon's centre,
 * repeated forever.
 */
package unnamed;

import android.view.animation.RotateAnimation;

final class StartRotateRunnable implements Runnable {
    final LoadingDialog dialog;

    StartRotateRunnable(LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }

    public final void run() {
        // Width and height are read when this runs, so the icon must already be laid out, or the
        // pivot falls at 0,0.
        RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, (float)(dialog.iconView.getWidth() / 2), (float)(dialog.iconView.getHeight() / 2));
        animation.setDuration(2000L);
        animation.setRepeatCount(-1);
        dialog.iconView.startAnimation(animation);
    }
}
