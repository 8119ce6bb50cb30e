/*
 * Turns touch gestures on the player into seek, brightness and volume changes on a
 * PlayerController2, while gestures are enabled and the screen is unlocked. onDown clears the
 * direction flags at each press. The first scroll then fixes the gesture as a horizontal seek or a
 * vertical swipe, and the flags keep it from switching until the next press. A single tap calls
 * handleBack.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.video.player.TestPlayer;

import java.util.Calendar;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    private PlayerController2 host;
    private boolean verticalSwiping;
    private boolean horizontalSeeking;
    private boolean gestureEnabled = true;
    private long lastSeekTime;
    private long currentTime;
    private int lastY = -1;

    public PlayerGestureListener(PlayerController2 host) {
        this.host = host;
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (gestureEnabled && !TestPlayer.isScreenLocked(host.player)) {
            int downX = (int)downEvent.getX();
            int downY = (int)downEvent.getY();
            if (lastY == -1) lastY = downY;
            int screenWidth = host.player.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = host.player.getResources().getDisplayMetrics().heightPixels;
            // A ratio under 1 means more horizontal than vertical travel. With no horizontal
            // travel the float division gives infinity or NaN, so the vertical branch runs.
            if (Math.abs(moveEvent.getY() - downY) / Math.abs(moveEvent.getX() - downX) < 1f && !verticalSwiping) {
                // Horizontal scroll -> seek
                horizontalSeeking = true;
                currentTime = Calendar.getInstance().getTimeInMillis();
                // Example: a 540 px drag on a 1080 px wide screen gives 540*180/1080 = 90.
                int seekDiff = (int)(moveEvent.getX() - downX) * 180 / screenWidth;
                if (currentTime - lastSeekTime >= 500)
                    host.seekBy(seekDiff);
            } else {
              // Only the outer quarters react. For example, on a 1080 px wide screen, x <= 270
              // adjusts brightness and x >= 810 adjusts volume.
              if (host.isOverlayShowing()) {
                  // Overlay showing -> ignore swipe
              } else if (downX <= screenWidth / 4
                && !horizontalSeeking) {
                // Left side -> brightness adjust
                verticalSwiping = true;
                // Measured from lastY, which moves on after each step. Example: moving up 192 px
                // on a 1920 px screen gives -43200/1920, truncated to -22, so
                // adjustBrightness(22).
                int brightVal = (int) (moveEvent.getY() - lastY) * 225 / screenHeight;
                host.adjustBrightness(-brightVal);
                lastY = (int) moveEvent.getY();
              } else if (downX >= screenWidth / 4 * 3
                && !horizontalSeeking) {
                // Right side -> volume adjust
                verticalSwiping = true;
                // Example: moving up 96 px on a 1920 px screen gives -96*150/960 = -15, so
                // adjustVolume(15).
                int volumeVal = (int) (moveEvent.getY() - lastY) * 150 / (screenHeight / 2);
                host.adjustVolume(-volumeVal);
                lastY = (int) moveEvent.getY();
              }
            }
        }
        return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        verticalSwiping = false;
        horizontalSeeking = false;
        lastY = -1;
        return super.onDown(e);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        host.handleBack();
        return super.onSingleTapUp(e);
    }
}
