/*
 * Turns scroll and tap gestures on the player screen into seeking, brightness, volume and
 * control-visibility changes, reading and writing state held in PlayerActivity through its static
 * accessors. onScroll checks each event to see whether the drag so far is mostly horizontal, which
 * seeks, or vertical, which adjusts brightness on the left quarter of the screen or volume on the
 * right quarter. The seeking and adjusting marks stop a horizontal seek from starting once
 * adjusting is marked, and stop brightness or volume changes once seeking is marked. onSingleTapUp
 * toggles the control bar and top panel and arms or cancels the hide handler's delayed messages 1
 * and 2. Both methods return the superclass result.
 */
package unnamed;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.tvplay.R;
import com.baidu.video.player.PlayerActivity;

import java.util.Calendar;

// 触屏监听（亮度，音量，快进，快退，单击）
public final class GestureAdjustListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Host activity whose state every gesture reads and changes, always through PlayerActivity's
     * static helpers.
     */
    final PlayerActivity activity;

    public GestureAdjustListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        // While locked, scrolls change nothing.
        if(PlayerActivity.isLocked(activity)) return super.onScroll(firstEvent, currentEvent, distanceX, distanceY);
        if(PlayerActivity.isGestureEnabled(activity)) {
            int x = (int)firstEvent.getX();
            int y = (int)firstEvent.getY();
            // -1 means no start Y is recorded, so the first scroll seeds it with the down point.
            // The adjust branches then move it to the latest Y after each step, so each step
            // applies only the movement since the previous event.
            if(PlayerActivity.getTouchStartY(activity) == -1) {
                PlayerActivity.setTouchStartY(activity, y);
            }
            Display display = activity.getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            // Compares total movement from the down point, not the per-event distances. A ratio
            // below 1 means more horizontal than vertical travel. With no X movement the float
            // division gives infinity, or NaN when neither axis moved, and both compare false, so
            // the drag counts as vertical.
            boolean isHoriScroll = Math.abs(currentEvent.getY() - (float)y) / Math.abs(currentEvent.getX() - (float)x) < 1.0F;

            if(isHoriScroll && !PlayerActivity.isAdjusting(activity)) {
                // seekTime gets the current time before the continuation check below compares it
                // with lastSeekTime.
                PlayerActivity.setSeekTime(activity, Calendar.getInstance().getTimeInMillis());
                PlayerActivity.markSeeking(activity);
                if(PlayerActivity.getPlayer(activity) != null) {
                    PlayerActivity.getPlayer(activity).reset();
                }
                PlayerActivity.getSeekHintView(activity).setVisibility(View.VISIBLE);
                int slidePixels = (int)(currentEvent.getX() - (float)x);
                // A swipe across the full screen width moves 180 units. For example, 480 px on a
                // 1920 px screen gives 480 * 180 / 1920 = 45, and a leftward swipe gives a
                // negative offset.
                int endPos = slidePixels * 180 / screenWidth;
                if(PlayerActivity.getPlayer(activity) != null) {
                    // a new swipe shortly after the previous one continues from its target
                    if(PlayerActivity.getLastSeekPosition(activity) != -1 && PlayerActivity.getSeekTime(activity) - PlayerActivity.getLastSeekTime(activity) < 500L) {
                        PlayerActivity.setSeekPosition(activity, endPos + PlayerActivity.getLastSeekPosition(activity));
                    } else if(PlayerActivity.getPlayer(activity) instanceof VideoPlayer) {
                        // A VideoPlayer's getBufferPercent value is divided by 1000 before the
                        // offset is added; other players use the value as is.
                        PlayerActivity.setSeekPosition(activity, endPos + PlayerActivity.getPlayer(activity).getBufferPercent() / 1000);
                    } else {
                        PlayerActivity.setSeekPosition(activity, endPos + PlayerActivity.getPlayer(activity).getBufferPercent());
                    }
                }
                // The target is clamped to 0 and, when the duration is known (not -1), to the
                // duration; a target of 350 with duration 300 becomes 300.
                if(PlayerActivity.getSeekPosition(activity) < 0) {
                    PlayerActivity.setSeekPosition(activity, 0);
                }
                if(PlayerActivity.getDuration(activity) != -1 && PlayerActivity.getSeekPosition(activity) > PlayerActivity.getDuration(activity)) {
                    PlayerActivity.setSeekPosition(activity, PlayerActivity.getDuration(activity));
                }
                if(PlayerActivity.getPlayer(activity) != null) {
                    PlayerActivity.getPlayer(activity).seekTo(PlayerActivity.getSeekPosition(activity));
                }
                // Non-local videos also set the seek-requested flag; local ones are only seeked
                // directly.
                if(!PlayerActivity.getPlayerHost(activity).getVideo().isLocal()) {
                    PlayerActivity.setSeekRequested(activity, true);
                }
                PlayerActivity.getSeekProgressBar(activity).setProgress(PlayerActivity.getSeekPosition(activity));
            } else if(!PlayerActivity.isTopPanelShown(activity)) {
                // Vertical drags in the middle half of the width match neither branch and change
                // nothing.
                if(x <= screenWidth / 4 && !PlayerActivity.isSeeking(activity)) {
                    PlayerActivity.markAdjusting(activity);
                    // Dragging the full screen height changes brightness by 225. Downward movement
                    // gives a positive value that is subtracted, so dragging up brightens. For
                    // example, on a 1080 px screen, 120 px down gives 120 * 225 / 1080 = 25,
                    // taking 150 to 125.
                    int lightness = (int)(currentEvent.getY() - PlayerActivity.getTouchStartY(activity))
                        * 225 / screenHeight;
                    BrightnessPopupController mBrightness = PlayerActivity.getBrightnessController(activity);
                    int currentValue = mBrightness.brightnessValue;
                    currentValue -= lightness;
                    if(currentValue > 225) {
                        currentValue = 225;
                    } else if(currentValue < 30) {
                        currentValue = 30;
                    }
                    mBrightness.brightnessValue = currentValue;
                    WindowManager.LayoutParams lp = mBrightness.host.getActivity().getWindow().getAttributes();
                    // The window brightness is the value times about 1/255, so 225 gives about
                    // 0.88 and 30 about 0.12.
                    lp.screenBrightness = (float)currentValue * 0.003921569F;
                    mBrightness.host.getActivity().getWindow().setAttributes(lp);
                    if(mBrightness.seekBar != null) {
                        // The seek bar is offset by the minimum of 30, so its progress runs from 0
                        // to 195.
                        mBrightness.seekBar.setProgress(mBrightness.brightnessValue - 30);
                    }

                    // The shown percentage is relative to 225, so the minimum of 30 shows about
                    // 13.3 percent.
                    float percent = (float)PlayerActivity.getBrightnessController(activity).brightnessValue / 225.0F * 100.0F;
                    String text = String.format(activity.getString(R.string.gestrue_bright), new Object[]{ Float.valueOf(percent) });
                    PlayerActivity.getGestureHintView(activity).setText(text);
                    PlayerActivity.getGestureHintView(activity).setVisibility(View.VISIBLE);
                    PlayerActivity.setTouchStartY(activity, (int)currentEvent.getY());
                } else if(x >= screenWidth / 4 * 3 && !PlayerActivity.isSeeking(activity)) {
                    PlayerActivity.markAdjusting(activity);
                    // Half the screen height sweeps the full 0..150 range. On a 1080 px screen, a
                    // 54 px upward drag gives -54 * 150 / 540 = -15, raising the volume by 15.
                    int distance = (int)(currentEvent.getY() - PlayerActivity.getTouchStartY(activity))
                        * 150 / (screenHeight / 2);
                    VolumeController vc = PlayerActivity.getVolumeController(activity);
                    int volume = vc.getScaledVolume();
                    volume -= distance;
                    if(volume > 150) {
                        volume = 150;
                    } else if(volume < 0) {
                        volume = 0;
                    }
                    vc.scaledVolume = volume;
                    // The stored value keeps the 0..150 scale, while the stream and the seek bar
                    // get it after integer division by 10, so 137 becomes 13.
                    volume = vc.scaledVolume / 10;
                    if(vc.audioManager != null) {
                        vc.audioManager.setStreamVolume(3, volume, 8);
                    }
                    if(vc.volumeSeekBar != null) {
                        vc.volumeSeekBar.setProgress(volume);
                    }

                    float percent = (float)PlayerActivity.getVolumeController(activity).getScaledVolume() / 150.0F * 100.0F;
                    String text = String.format(activity.getString(R.string.gestrue_volume), new Object[]{ Float.valueOf(percent) });
                    PlayerActivity.getGestureHintView(activity).setText(text);
                    PlayerActivity.getGestureHintView(activity).setVisibility(View.VISIBLE);
                    // Resetting the start point makes the next event measure only new movement.
                    PlayerActivity.setTouchStartY(activity, (int)currentEvent.getY());
                }
            }
        }

        return super.onScroll(firstEvent, currentEvent, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // When locked, only the control bar toggles; when it is shown, any pending message 2 is
        // canceled and re-armed for 5 seconds.
        if(PlayerActivity.isLocked(activity)) {
            if(PlayerActivity.getControlBar(activity).getVisibility() == View.VISIBLE) {
                PlayerActivity.showControlBar(activity, false);
            } else {
                PlayerActivity.getHideHandler(activity).cancelMessages(2);
                PlayerActivity.showControlBar(activity, true);
                PlayerActivity.getHideHandler(activity).postEmptyDelayed(2, 5000L);
            }
            return super.onSingleTapUp(event);
        } else if(PlayerActivity.getBrightnessController(activity).isPopupShowing()) {
            // A tap while the brightness popup is open closes it and shows both the top panel and
            // the control bar with fresh 5-second timers, instead of toggling them.
            PlayerActivity.getBrightnessController(activity).dismissPopup();
            PlayerActivity.getHideHandler(activity).cancelMessages(1);
            PlayerActivity.getHideHandler(activity).cancelMessages(2);
            PlayerActivity.showTopPanel(activity, true);
            PlayerActivity.showControlBar(activity, true);
            PlayerActivity.getHideHandler(activity).postEmptyDelayed(1, 5000L);
            PlayerActivity.getHideHandler(activity).postEmptyDelayed(2, 5000L);
            return super.onSingleTapUp(event);
        } else if(PlayerActivity.getPlaylistPopup(activity).popup != null) {
            // While the playlist or resolution popup exists, taps do nothing here.
            return super.onSingleTapUp(event);
        } else if(PlayerActivity.getResolutionPopup(activity).popup != null) {
            return super.onSingleTapUp(event);
        } else {
            // The bar and the panel toggle independently, each from its own current visibility.
            // Both pending messages are canceled first, and a new timer is armed only for an
            // element that is being shown.
            PlayerActivity.getVolumeController(activity).dismissPopup();
            PlayerActivity.getHideHandler(activity).cancelMessages(1);
            PlayerActivity.getHideHandler(activity).cancelMessages(2);
            if(PlayerActivity.getControlBar(activity).getVisibility() == View.VISIBLE) {
                PlayerActivity.showControlBar(activity, false);
            } else {
                PlayerActivity.showControlBar(activity, true);
                PlayerActivity.getHideHandler(activity).postEmptyDelayed(2, 5000L);
            }

            if(PlayerActivity.isTopPanelShown(activity)) {
                PlayerActivity.showTopPanel(activity, false);
            } else {
                PlayerActivity.showTopPanel(activity, true);
                PlayerActivity.getHideHandler(activity).postEmptyDelayed(1, 5000L);
            }

            return super.onSingleTapUp(event);
        }
    }
}
