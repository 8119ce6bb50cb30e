/*
 * Toggles screen lock on the player. Locking shows the locked icon, pauses playback, schedules the
 * controls to hide and shows a toast. Unlocking restores the icon, calls initPlayback and shows
 * the unlock toast. While locked, PlayerGestureListener2 ignores drags.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.player.TestPlayer;

public final class LockClickListener implements View.OnClickListener {

	final TestPlayer player;

	public LockClickListener(TestPlayer player) {
		this.player = player;
	}

	@Override
	public final void onClick(View view) {
		// The flag is flipped before the views change, so each click reverses the previous one.
		if (TestPlayer.isScreenLocked(player)) {
			TestPlayer.setScreenLocked(player, false);
			TestPlayer.getLockScreenView(player).setImageDrawable(player.getResources().getDrawable(R.drawable.lock_unlock));
			TestPlayer.getVideoView(player).initPlayback();
			Toast.makeText(player, player.getResources().getString(R.string.lock_screen_unlock), Toast.LENGTH_SHORT).show();
		}
		else {
			TestPlayer.setScreenLocked(player, true);
			TestPlayer.getLockScreenView(player).setImageDrawable(player.getResources().getDrawable(R.drawable.lock_lock));
			TestPlayer.getVideoView(player).pausePlayback();
			TestPlayer.getVideoView(player).hideControlsDelayed();
			Toast.makeText(player, player.getResources().getString(R.string.lock_screen_lock), Toast.LENGTH_SHORT).show();
		}
	}
}
