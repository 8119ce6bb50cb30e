/*
 * Surface callback for a VideoPlayer. Once the surface exists, it marks the surface ready,
 * attaches it to the MediaPlayer, and tries to prepare a source that has already been set. Surface
 * destruction and size changes are ignored.
 */
package unnamed;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
	final VideoPlayer player;

	SurfaceCallback(VideoPlayer player) {
		this.player = player;
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (!player.released) {
			player.surfaceReady = true;
			player.surfaceHolder = holder;
			player.mediaPlayer.setDisplay(holder);
			player.prepareSource();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
}
