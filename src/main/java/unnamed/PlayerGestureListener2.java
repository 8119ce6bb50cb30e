/*
 * Turns drags on the video into seek, brightness or volume changes, and single taps into
 * handleBack. Each scroll event measures the drag from the gesture's start against the screen
 * size. seekOffset holds the last vertical position applied. The long-press and seeking flags keep
 * one gesture from mixing seeking with brightness or volume.
 */
package unnamed;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.video.player.TestPlayer;

import java.util.Calendar;

public final class PlayerGestureListener2 extends GestureDetector.SimpleOnGestureListener {

	final TestPlayer player;

	public PlayerGestureListener2(TestPlayer player) {
		this.player = player;
	}

	@Override
	public final boolean onScroll(MotionEvent event, MotionEvent moveEvent, float distanceX, float distanceY) {
		// A locked screen ignores drags.
		if (TestPlayer.isScreenLocked(player))
			return super.onScroll(event, moveEvent, distanceX, distanceY);
		if (TestPlayer.isPlayerReady(player)) {
			int startX = (int) event.getX();
			int startY = (int) event.getY();
			// -1 means there is no baseline yet, so it starts at the touch-down Y.
			if (TestPlayer.getSeekOffset(player) == -1)
				TestPlayer.setSeekOffset(player, startY);
			Display display = player.getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// Mostly horizontal drags seek; vertical drags on the left/right edges adjust brightness/volume.
			if (Math.abs(moveEvent.getY() - startY) / Math.abs(moveEvent.getX() - startX) < 1f && !TestPlayer.isLongPressed(player)) {
				TestPlayer.startSeeking(player);
				TestPlayer.setPendingSeekPosition(player, Calendar.getInstance().getTimeInMillis());
				// A full screen-width drag seeks by 180. Example: width 1080 and a 540 pixel drag
				// right give 540 * 180 / 1080 = 90; leftward drags give negative values.
				int offset = (int) (moveEvent.getX() - startX) * 180 / width;
				TestPlayer.getVideoView(player).seekBy(offset);
			} else if (!TestPlayer.getVideoView(player).isOverlayShowing()) {
				// Left quarter of the screen; marking a long press stops later events of this drag
				// from seeking.
				if (startX <= width / 4 && !TestPlayer.isSeeking(player)) {
					TestPlayer.markLongPressed(player);
					int offset = (int) (moveEvent.getY() - TestPlayer.getSeekOffset(player));
					// Dragging up lowers Y, so the sign is flipped. Example: height 720 and 72
					// pixels up give -(-72 * 225 / 720) = 22 after integer truncation.
					TestPlayer.getVideoView(player).adjustBrightness(-(offset * 225 / height));
					// The baseline moves to this event, so each call applies only the movement
					// since the previous one.
					TestPlayer.setSeekOffset(player, (int) moveEvent.getY());
				}
				else if (startX >= width / 4 * 3 && !TestPlayer.isSeeking(player)) {
					TestPlayer.markLongPressed(player);
					int offset = (int) (moveEvent.getY() - TestPlayer.getSeekOffset(player));
					// Volume scales against half the height. Example: height 720 and 72 pixels up
					// give -(-72 * 150 / 360) = 30.
					TestPlayer.getVideoView(player).adjustVolume(-(offset * 150 / (height / 2)));
					TestPlayer.setSeekOffset(player, (int) moveEvent.getY());
				}
			}
		}
		return super.onScroll(event, moveEvent, distanceX, distanceY);
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		// Any single tap, whatever its position, calls handleBack on the video view.
		TestPlayer.getVideoView(player).handleBack();
		return super.onSingleTapUp(event);
	}
}
