/*
 * One listener registered for all MediaPlayer callbacks of a VideoPlayer. It updates the player's
 * flags and hands follow-up work to the handler as messages 2, 4 and 5; most follow-up is skipped
 * once the player is released.
 */
package unnamed;

import android.media.MediaPlayer;

final class PlayerListener implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnInfoListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnSeekCompleteListener,MediaPlayer.OnVideoSizeChangedListener {
	final VideoPlayer player;

	private PlayerListener(VideoPlayer player) {
		this.player = player;
	}

	PlayerListener(VideoPlayer player, byte marker) {
		this(player);
	}

	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		player.seekPending = false;
		player.seeking = false;
		if (!player.released) {
			player.mediaPlayer.start();
		}
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		// Returns true after release, marking the error handled. Otherwise message 5 with arg1
		// 1000 starts the retry path, and returning false lets MediaPlayer also call onCompletion.
		player.prepared = false;
		if (player.released) {
			return true;
		} else {
			player.handler.sendMessage(player.handler.obtainMessage(5, 1000,
					0));
			return false;
		}
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		player.prepared = true;
		if (!player.released) {
			// startPosition is in seconds: a value of 90 seeks to 90000 ms, and onSeekComplete
			// starts playback afterwards.
			if (player.startPosition > 0) {
				player.mediaPlayer.seekTo(player.startPosition * 1000);
			} else {
				player.mediaPlayer.start();
			}
			player.handler.sendEmptyMessage(4);
		}
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		player.prepared = false;
		player.savedPosition = 0;
		if (!player.released) {
			player.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		player.adjustSpeed(width, height);
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

}
